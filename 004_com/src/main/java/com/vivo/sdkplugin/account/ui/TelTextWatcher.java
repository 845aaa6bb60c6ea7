/*
 * Watches the contact phone field of UserFeedBackActivity and marks telEdit with the format-wrong
 * error after edits. Only afterTextChanged does any work.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtil;

/**
 * The phone number of UserFeedBackActivity: longer than 12 characters it shows its error.
 */
final class TelTextWatcher implements TextWatcher {
    final UserFeedBackActivity page;

    TelTextWatcher(UserFeedBackActivity page) {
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
        // Spaces at either end are trimmed first, so " 123456789012 " (12 digits) passes, while 13
        // characters set the error.
        if (s.toString().trim().length() > 12) {
            page.telEdit.setError(ResourceUtil.getString("vivo_feedback_format_wrong"));
        }
    }
}
