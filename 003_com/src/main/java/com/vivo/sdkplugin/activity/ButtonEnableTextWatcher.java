/*
 * Text watcher that keeps the activity's unusedPhone in step with phoneInput. It enables
 * titleRightButton only while that trimmed text is non-empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ButtonEnableTextWatcher implements TextWatcher {
    private FindpwdVerifyPhoneNumActivity activity;

    ButtonEnableTextWatcher(FindpwdVerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, and trims it, so input made only of spaces leaves
        // the button disabled.
        this.activity.unusedPhone = this.activity.phoneInput.getEditableText().toString().trim();
        if (this.activity.unusedPhone.length() > 0) {
            this.activity.titleRightButton.setEnabled(true);
        } else {
            this.activity.titleRightButton.setEnabled(false);
        }
    }
}
