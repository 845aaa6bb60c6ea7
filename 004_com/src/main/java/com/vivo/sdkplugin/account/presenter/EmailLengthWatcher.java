/*
 * Caps the email input of FindInfoPresenter at 40 characters by cutting the text back and moving
 * the cursor to the end.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邮箱输入内容字符长度监听
 */
final class EmailLengthWatcher implements TextWatcher {
    EmailLengthWatcher(FindInfoPresenter p) {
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
        // Writing the cut text calls afterTextChanged again, but the length is then 40 and this
        // branch is skipped, so it runs once; pasting 45 characters keeps the first 40.
        if (s.length() > 40) {
            String newString = s.subSequence(0, 40).toString();
            this.presenter.emailInput.setText(newString);
            this.presenter.emailInput.setSelection(newString.length());
        }
    }

    private final FindInfoPresenter presenter;

}
