package com.vivo.sdkplugin.payment.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * RealNameAuthActivity's ID number field: spaces typed into it are taken out, since neither a name nor
 * an ID number has any.
 */
final class IdCardTextWatcher implements TextWatcher {
    final RealNameAuthActivity owner;

    IdCardTextWatcher(RealNameAuthActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // a deletion runs this watcher again, which takes out the spaces left, so the text may be shorter here
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
    }
}
