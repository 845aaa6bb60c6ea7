/*
 * Checks the confirm-password field when a watched field loses focus while the layout is visible.
 * The checks run in order: empty, invalid format, too simple, then different from the new
 * password. The first failure sets its message with errorDrawable and stops. If all checks pass,
 * no setError call is made, so whatever the field showed before remains.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

/**
 * 密码输入框焦点监听器
 */
final class PwdFocusListener implements View.OnFocusChangeListener {
    final SetNewPwdPresenter presenter;

    PwdFocusListener(SetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Skipping this while the layout is hidden stops errors from appearing when the form is
        // not on screen.
        if (!hasFocus && presenter.layout.getVisibility() == View.VISIBLE) {
            String newPwd = presenter.newPwdInput.getEditableText().toString();
            String confirmPwd = presenter.confirmPwdInput.getEditableText().toString();
            if (TextUtils.isEmpty(confirmPwd)) {
                presenter.confirmPwdInput.setError(ResourceUtil.getString(
                        "vivo_change_sure_pwd_not_not"), presenter.errorDrawable);
                return;
            }
            if (!InputValidator.isValidPwd(confirmPwd)) {
                presenter.confirmPwdInput.setError(ResourceUtil.getString(
                        "vivo_change_sure_pwd_error"), presenter.errorDrawable);
                return;
            }
            // The else-if ensures that a too-simple password shows only that message, even if it
            // also differs from the new password.
            if (InputValidator.isSimplePwd(confirmPwd)) {
                presenter.confirmPwdInput.setError(ResourceUtil.getString(
                        "vivo_register_pwd_simple"), presenter.errorDrawable);
            } else if (!confirmPwd.equals(newPwd)) {
                presenter.confirmPwdInput.setError(ResourceUtil.getString(
                        "vivo_change_two_pwd_not_same"), presenter.errorDrawable);
            }
        }
    }
}
