/*
 * Checks ChangePwdPage's confirmation field when the user leaves it: an empty or mismatched entry
 * gets an error text with the error background, while a matching one keeps the look
 * ConfirmPwdTextWatcher gave it.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Confirmation of ChangePwdPage: when the field loses focus empty or unlike the new password, it
 * shows its error.
 */
final class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdPage page;

    ConfirmPwdFocusListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only focus loss is checked, so no error appears while the user is still typing.
        if (hasFocus) {
            return;
        }
        String confirmPwd = page.confirmPasswordInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            page.confirmPasswordInput.setError(ResourceUtil.getString("vivo_change_sure_pwd_not_not"), page.errorBg);
        } else if (!confirmPwd.equals(page.newPasswordInput.getEditableText().toString().trim())) {
            page.confirmPasswordInput.setError(ResourceUtil.getString("vivo_change_two_pwd_not_same"), page.errorBg);
        }
    }
}
