/*
 * Tracks whether the change-password page's old-password field holds any non-blank text, caps it
 * at 16 characters and refreshes the save button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Old password of ChangePwdPage: any text fills it (at most 16 characters).
 */
final class OldPwdTextWatcher implements TextWatcher {
    final ChangePwdPage page;

    OldPwdTextWatcher(ChangePwdPage page) {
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
        // The cut text is set again, so this watcher runs once more on 16 characters and that pass
        // updates the state.
        if (s.length() > 16) {
            String text = s.subSequence(0, 16).toString();
            page.oldPasswordInput.setText(text);
            page.oldPasswordInput.setSelection(text.length());
            return;
        }
        // Blank input, such as only spaces, counts as empty.
        page.oldPwdFilled = !TextUtils.isEmpty(s.toString().trim());
        page.oldPasswordInput.setError(null, page.oldPwdFilled ? page.passBg : null);
        page.updateSaveButtonState();
    }
}
