/*
 * Keeps the phone-number field in check as it changes. It switches the phone icon between its
 * plain and selected drawables depending on whether the field is empty, and it cuts anything past
 * 11 characters.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtil;

/**
 * 手机号输入改变监听器
 */
final class PhoneInputTextWatcher implements TextWatcher {
    final PhoneRegisterPresenter presenter;

    PhoneInputTextWatcher(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            presenter.phoneIcon.setBackgroundResource(ResourceUtil.
                    getResourceId("vivo_phone_register_icon", "drawable"));
        } else {
            presenter.phoneIcon.setBackgroundResource(ResourceUtil.
                    getResourceId("vivo_phone_register_icon_select", "drawable"));
        }
        // setText fires afterTextChanged again, but with exactly 11 characters the second pass
        // does not cut, so the loop ends. Pasting 13 digits keeps the first 11 with the cursor at
        // the end.
        if (s.length() > 11) {
            String phone = s.subSequence(0, 11).toString();
            presenter.phoneInput.setText(phone);
            presenter.phoneInput.setSelection(phone.length());
        }
    }
}
