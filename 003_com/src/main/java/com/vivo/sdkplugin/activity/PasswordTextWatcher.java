/*
 * Revalidates the current-password field on every edit. It cuts the text to 16 characters, clears
 * any error shown on the field, and updates the error icon and the submit state.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    private ChangePassWordActivity activity;

    PasswordTextWatcher(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // The setText below calls this watcher again with at most 16 characters, so the cut
        // happens only once; setSelection keeps the cursor at the end.
        if (s.length() > 16) {
            String str = s.subSequence(0, 16).toString();
            this.activity.passwordInput.setText(str);
            this.activity.passwordInput.setSelection(str.length());
        }
        this.activity.passwordText = this.activity.passwordInput.getEditableText().toString().trim();
        this.activity.passwordInput.setError(null, null);
        this.activity.passwordResult = this.activity.checkPassword(false, this.activity.passwordText);
        this.activity.updateErrorIcon(this.activity.passwordResult, this.activity.passwordInput);
        this.activity.updateSubmitState();
    }
}
