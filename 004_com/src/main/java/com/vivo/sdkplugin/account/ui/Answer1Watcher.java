/*
 * Keeps BindQuestionsPage's first-answer flag in step with its field: after each edit the flag is
 * recomputed and the page re-evaluates its confirm button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Answer 1 of BindQuestionsPage: the slot is ready while its answer is not empty.
 */
final class Answer1Watcher implements TextWatcher {
    final BindQuestionsPage page;

    Answer1Watcher(BindQuestionsPage page) {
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
        // The text is trimmed, so an answer of only spaces counts as empty and leaves the slot not
        // ready.
        page.question1Ready = !TextUtils.isEmpty(s.toString().trim());
        page.updateConfirmButton();
    }
}
