package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The verify code of BindPhonePage: the next step can be taken once a code was sent and one is
 * typed.
 */
final class VerifyCodeWatcher implements TextWatcher {
    final BindPhonePage page;

    VerifyCodeWatcher(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        page.titleRightBtn.setEnabled(page.codeSent && !TextUtils.isEmpty(s.toString().trim()));
    }
}
