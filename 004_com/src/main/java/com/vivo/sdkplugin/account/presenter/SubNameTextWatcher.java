/*
 * Caps the sub-account name field at ten characters, the same upper bound SubAddClickListener
 * checks.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

final class SubNameTextWatcher implements TextWatcher {
    final SubAccountAddPresenter presenter;

    SubNameTextWatcher(SubAccountAddPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        // An eleventh character trims the text to the first ten; the setText runs this method
        // again with length 10, which leaves the text unchanged.
        if (editable.length() > 10) {
            String text = editable.subSequence(0, 10).toString();
            this.presenter.subNameInput.setText(text);
            this.presenter.subNameInput.setSelection(text.length());
        }
    }
}
