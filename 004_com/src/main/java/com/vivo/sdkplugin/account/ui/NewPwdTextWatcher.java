/*
 * Re-judges the new password on each edit: it caps the text at 16 characters, decides whether the
 * field is filled, judges the confirmation against it, and has the page refresh the save button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.sysuser.InputValidator;

/**
 * New password of ChangePwdPage (at most 16 characters): filled when valid and not too simple;
 * the confirmation is judged again against it.
 */
final class NewPwdTextWatcher implements TextWatcher {
    final ChangePwdPage page;

    NewPwdTextWatcher(ChangePwdPage page) {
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
        // Setting the cut text fires this watcher again with 16 characters, and that pass does the
        // checks, so this one stops.
        if (s.length() > 16) {
            String text = s.subSequence(0, 16).toString();
            page.newPasswordInput.setText(text);
            page.newPasswordInput.setSelection(text.length());
            return;
        }
        String newPwd = s.toString().trim();
        // Filled means at least 6 trimmed characters, a valid format and not simple; a 5-character
        // entry, for example, is unfilled and its background is cleared.
        page.newPwdFilled = newPwd.length() >= 6 && InputValidator.isValidPwd(newPwd) && !InputValidator.isSimplePwd(newPwd);
        page.newPasswordInput.setError(null, page.newPwdFilled ? page.passBg : null);
        String confirmPwd = page.confirmPasswordInput.getEditableText().toString().trim();
        // The confirmation counts only when the new password is filled and equal to it; an empty
        // confirmation keeps its look unchanged.
        page.confirmPwdFilled = page.newPwdFilled && confirmPwd.equals(newPwd);
        if (confirmPwd.length() > 0) {
            page.confirmPasswordInput.setError(null, page.confirmPwdFilled ? page.passBg : page.errorBg);
        }
        page.updateSaveButtonState();
    }
}
