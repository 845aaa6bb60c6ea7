/*
 * Keeps the page's feedback field at 200 characters or fewer and shows the running count as typed
 * length over 200.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The feedback text of UserFeedBackActivity: its count shows as typed, at most 200 characters.
 */
final class FeedbackTextWatcher implements TextWatcher {
    final UserFeedBackActivity page;

    FeedbackTextWatcher(UserFeedBackActivity page) {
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
        // Over the limit the text is cut and set again, which fires this watcher once more with
        // 200 characters; that second pass shows the count, so this pass returns early.
        if (s.length() > 200) {
            String text = s.subSequence(0, 200).toString();
            page.feedbackEdit.setText(text);
            page.feedbackEdit.setSelection(text.length());
            return;
        }
        page.textCountView.setText(s.length() + "/200");
    }
}
