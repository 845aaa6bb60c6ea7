/*
 * When the new-password input of SetNewPwdPresenter loses focus while its layout is visible,
 * checks the trimmed password and shows the first failing message with errorDrawable.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

/* 新密码输入框焦点变化监听，失去焦点时校验密码 */
final class NewPwdFocusListener implements View.OnFocusChangeListener {
    NewPwdFocusListener(SetNewPwdPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers the checks, and the visibility test keeps a hidden screen
        // from setting errors.
        if (!hasFocus && this.presenter.layout.getVisibility() == View.VISIBLE) {
            String newPwd = this.presenter.newPwdInput.getEditableText().toString().trim();
            // Checks run in order (empty, shorter than 6, invalid format, too simple) and stop at
            // the first failure. A password passing all four leaves the input's error as it was.
            // No validity flag is set here; NewPwdTextWatcher keeps newPwdValid.
            if (TextUtils.isEmpty(newPwd)) {
                this.presenter.newPwdInput.setError(ResourceUtil.getString("vivo_change_new_pwd_not_null"), this.presenter.errorDrawable);
                return;
            }
            // 判断密码长度是否少于6位
            if (newPwd.length() < 6) {
                this.presenter.newPwdInput.setError(ResourceUtil.getString("vivo_change_new_pwd_length_error"), this.presenter.errorDrawable);
                return;
            }
            // 判断密码格式是否合法
            if (!InputValidator.isValidPwd(newPwd)) {
                this.presenter.newPwdInput.setError(ResourceUtil.getString("vivo_change_new_pwd_error"), this.presenter.errorDrawable);
                return;
            }
            // 判断密码复杂度
            if (InputValidator.isSimplePwd(newPwd)) {
                this.presenter.newPwdInput.setError(ResourceUtil.getString("vivo_register_pwd_simple"), this.presenter.errorDrawable);
            }
        }
    }

    private final SetNewPwdPresenter presenter;

}
