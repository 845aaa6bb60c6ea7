/*
 * Reacts to every change in the confirm-password text. It caps the text at 16 characters, sets
 * presenter.confirmPwdValid and the field's error state from a comparison with the new password,
 * then calls refreshButtonState. Nothing is marked valid until presenter.newPwdValid is true.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

/**
 * 密码输入监听器
 */
final class PwdTextWatcher implements TextWatcher {
    final SetNewPwdPresenter presenter;

    PwdTextWatcher(SetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String confrmPwd = s.toString();
        String newPwd = presenter.newPwdInput.getText().toString();
        // setText fires this method again with 16 characters, which is not cut again; the outer
        // call then goes on with the cut string.
        if (confrmPwd.length() > 16) {
            confrmPwd = confrmPwd.subSequence(0, 16).toString();
            presenter.confirmPwdInput.setText(confrmPwd);
            presenter.confirmPwdInput.setSelection(confrmPwd.length());
        }
        if (!TextUtils.isEmpty(confrmPwd) && presenter.newPwdValid) {
            // A confirm text shorter than the new password is treated as still being typed: with
            // new "abc12345", "abc1" gets no error, while "abc12346" has the same length and is
            // flagged as a mismatch.
            if (confrmPwd.equals(newPwd) || confrmPwd.length() < newPwd.length()) {
                // An exact match counts as valid only if it also passes the format check and is
                // not a simple password; otherwise no message is shown and the field stays
                // invalid.
                if (confrmPwd.equals(newPwd) && InputValidator.isValidPwd(confrmPwd)
                        && !InputValidator.isSimplePwd(confrmPwd)) {
                    presenter.confirmPwdValid = true;
                    presenter.confirmPwdInput.setError(null, presenter.passDrawable);
                } else {
                    presenter.confirmPwdInput.setError(null, null);
                    presenter.confirmPwdValid = false;
                }
            } else {
                presenter.confirmPwdValid = false;
                presenter.confirmPwdInput.setError(ResourceUtil.getString(
                        "vivo_change_two_pwd_not_same"), presenter.errorDrawable);
            }
        } else {
            presenter.confirmPwdValid = false;
            presenter.confirmPwdInput.setError(null, null);
        }
        // Called on every path, so the button always follows the latest confirmPwdValid.
        SetNewPwdPresenter.refreshButtonState(presenter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
