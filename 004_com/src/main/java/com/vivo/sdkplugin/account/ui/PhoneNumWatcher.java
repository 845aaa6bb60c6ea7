package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The phone number or e-mail of BindPhonePage: a code can be asked for once it is typed and no
 * countdown runs.
 */
final class PhoneNumWatcher implements TextWatcher {
    final BindPhonePage page;

    PhoneNumWatcher(BindPhonePage page) {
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
        page.phoneFilled = !TextUtils.isEmpty(s.toString().trim());
        page.getVerifyCodeBtn.setEnabled(page.phoneFilled && page.countdownFinished);
    }
}
