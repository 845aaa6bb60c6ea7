/*
 * Re-checks the new password of SetNewPwdPresenter on every edit, updates newPwdValid and
 * confirmPwdValid with their marker drawables, and enables the commit button only while both flags
 * are true.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.LogUtil;

/* 新密码输入内容监听，校验密码并刷新提交按钮状态 */
final class NewPwdTextWatcher implements TextWatcher {
    NewPwdTextWatcher(SetNewPwdPresenter p) {
        this.presenter = p;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newPwd = s.toString();
        int pwdSize = s.length();
        // Over 16 characters the text is cut to 16 and the method returns; setText fires it again
        // with the cut text, and that second pass does the checks. For 18 characters pasted at
        // once, the first pass cuts to 16 and the second validates those 16.
        if (pwdSize > 16) {
            newPwd = s.subSequence(0, 16).toString();
            this.presenter.newPwdInput.setText(newPwd);
            this.presenter.newPwdInput.setSelection(newPwd.length());
            return;
        }
        // Valid here means non-empty, accepted by isValidPwd and not judged simple by isSimplePwd;
        // no minimum length is checked in this method.
        if (!TextUtils.isEmpty(s.toString()) && InputValidator.isValidPwd(s.toString()) && !InputValidator.isSimplePwd(s.toString())) {
            this.presenter.newPwdValid = true;
            this.presenter.newPwdInput.setError(null, this.presenter.passDrawable);
            String confirmPwd = this.presenter.confirmPwdInput.getEditableText().toString();
            // A changed new password revokes a confirmation that had passed, and one that now
            // matches marks the confirmation as passed, so edits to either input keep the pair in
            // step.
            if (!newPwd.equals(confirmPwd) && this.presenter.confirmPwdValid) {
                this.presenter.confirmPwdValid = false;
                this.presenter.confirmPwdInput.setError(null, this.presenter.errorDrawable);
            } else if (newPwd.equals(confirmPwd)) {
                this.presenter.confirmPwdInput.setError(null, this.presenter.passDrawable);
                this.presenter.confirmPwdValid = true;
            }
        } else {
            this.presenter.newPwdValid = false;
            this.presenter.newPwdInput.setError(null, null);
        }
        // Without a listener the flags are still updated but the button state is left unchanged.
        if (this.presenter.viewChangeListener == null) {
            LogUtil.info("FindSetNewPwdPresenter", "checkCommitBtn(), mOnViewChangeListener is null ");
            return;
        }
        if (this.presenter.newPwdValid && this.presenter.confirmPwdValid) {
            this.presenter.viewChangeListener.setCommitBtnEnabled(true);
        } else {
            this.presenter.viewChangeListener.setCommitBtnEnabled(false);
        }
    }

    private final SetNewPwdPresenter presenter;

}
