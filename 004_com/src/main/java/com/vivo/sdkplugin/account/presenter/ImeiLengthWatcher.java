/*
 * Caps the IMEI input of GameAccountInputPresenter at 15 characters, moving the cursor to the end
 * after cutting.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Imei码字符长度监听
 */
final class ImeiLengthWatcher implements TextWatcher {
    ImeiLengthWatcher(GameAccountInputPresenter p) {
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
        // Empty text skips the check. Input of 17 digits becomes its first 15, and setText
        // re-enters this method with 15 characters, which then passes with no change.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 15) {
                CharSequence temp = s.subSequence(0, 15);
                String result = String.valueOf(temp);
                this.presenter.imeiInput.setText(result);
                // 设置光标在最后
                this.presenter.imeiInput.setSelection(result.length());
            }
        }
    }

    private final GameAccountInputPresenter presenter;

}
