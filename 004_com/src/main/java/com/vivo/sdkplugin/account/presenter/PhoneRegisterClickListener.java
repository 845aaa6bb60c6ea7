/*
 * Validates the phone number when the next button is clicked. The trimmed input is rejected with a
 * toast if it is empty or fails InputValidator.isPhoneNumber. Only a number that passes both
 * checks reaches listener.submitPhone, and only if a listener has been set.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

/**
 * 下一步按钮点击监听器
 */
final class PhoneRegisterClickListener implements View.OnClickListener {
    final PhoneRegisterPresenter presenter;

    PhoneRegisterClickListener(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a field holding only spaces counts as empty.
        String phone = presenter.phoneInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(presenter.activity, ResourceUtil.getString
                    ("vivo_register_phone_not_null"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!InputValidator.isPhoneNumber(phone)) {
            Toast.makeText(presenter.activity, ResourceUtil.getString(
                    "vivo_register_input_real_phone"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter.listener != null) {
            presenter.listener.submitPhone(phone);
        }
    }
}
