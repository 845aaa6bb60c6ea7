/*
 * Reports whether the verification-code field holds a valid code. After each edit, it calls
 * onVerifyCodeInput(true) for non-empty text that passes InputValidator.isValidVerifyCode, and
 * false otherwise. Nothing is checked or reported while verifyCodeListener is null.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.sysuser.InputValidator;

/**
 * 验证码输入框改变监听器
 */
final class VerifyCodeTextWatcher implements TextWatcher {
    final FindVerifyCodePresenter presenter;

    VerifyCodeTextWatcher(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (presenter.verifyCodeListener != null) {
            if (!TextUtils.isEmpty(s.toString()) && InputValidator
                    .isValidVerifyCode(s.toString())) {
                // Moving the cursor to the end also covers codes that SmsObserver fills in with
                // setText.
                presenter.phoneInput.setSelection(s.length());
                presenter.verifyCodeListener.onVerifyCodeInput(true);
            } else {
                presenter.verifyCodeListener.onVerifyCodeInput(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
