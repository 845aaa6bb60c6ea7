/*
 * Checks the change-password page's new-password field when it loses focus and marks it with one
 * error message chosen by resource key.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

/**
 * New password of ChangePwdPage: when the field loses focus, the first failing check (empty,
 * under 6 characters, format, too simple) shows its error.
 */
final class NewPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdPage page;

    NewPwdFocusListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus shows nothing; the checks run only on leaving the field.
        if (hasFocus) {
            return;
        }
        String newPwd = page.newPasswordInput.getEditableText().toString().trim();
        String error = null;
        // The checks run in order and the first match wins, so a five-character entry with a bad
        // format reports only its length.
        if (TextUtils.isEmpty(newPwd)) {
            error = "vivo_change_new_pwd_not_null";
        } else if (newPwd.length() < 6) {
            error = "vivo_change_new_pwd_length_error";
        } else if (!InputValidator.isValidPwd(newPwd)) {
            error = "vivo_change_new_pwd_error";
        } else if (InputValidator.isSimplePwd(newPwd)) {
            error = "vivo_register_pwd_simple";
        }
        // A password that passes all four checks leaves the field as it is; the pass background
        // comes from the text watcher.
        if (error != null) {
            page.newPasswordInput.setError(ResourceUtil.getString(error), page.errorBg);
        }
    }
}
