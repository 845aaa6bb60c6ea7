/*
 * Re-evaluates ChangePwdPage's confirmation field after each edit: it caps the text at 16
 * characters, sets confirmPwdFilled, picks the field background and lets the page update its save
 * button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Confirmation of ChangePwdPage (at most 16 characters): filled when the new password is and
 * both are equal.
 */
final class ConfirmPwdTextWatcher implements TextWatcher {
    final ChangePwdPage page;

    ConfirmPwdTextWatcher(ChangePwdPage page) {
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
        // Setting the shortened text fires this watcher again, and that pass does the checks, so
        // this one returns early; pasting 18 characters keeps the first 16.
        if (s.length() > 16) {
            String text = s.subSequence(0, 16).toString();
            page.confirmPasswordInput.setText(text);
            page.confirmPasswordInput.setSelection(text.length());
            return;
        }
        String confirmPwd = s.toString().trim();
        // A matching confirmation still stays not filled while the new-password field is not
        // filled.
        page.confirmPwdFilled = page.newPwdFilled && confirmPwd.equals(page.newPasswordInput.getEditableText().toString().trim());
        page.confirmPasswordInput.setError(null, confirmPwd.length() == 0 ? null : page.confirmPwdFilled ? page.passBg : page.errorBg);
        page.updateSaveButtonState();
    }
}
