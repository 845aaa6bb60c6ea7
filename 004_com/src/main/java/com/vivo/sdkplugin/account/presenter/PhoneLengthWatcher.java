/*
 * Caps the phone input of FindInfoPresenter at 11 characters, cutting extra text and moving the
 * cursor to the end.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号码输入框字符长度监听
 */
final class PhoneLengthWatcher implements TextWatcher {
    PhoneLengthWatcher(FindInfoPresenter p) {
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
        // setText re-enters afterTextChanged with exactly 11 characters, which this check lets
        // through, so the cut runs once; 13 pasted digits keep the first 11.
        if (s.length() > 11) {
            String newString = s.subSequence(0, 11).toString();
            this.presenter.phoneInput.setText(newString);
            this.presenter.phoneInput.setSelection(newString.length());
        }
    }

    private final FindInfoPresenter presenter;

}
