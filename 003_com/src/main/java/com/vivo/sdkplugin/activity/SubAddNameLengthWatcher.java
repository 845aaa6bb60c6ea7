/*
 * Cuts the sub-account name input to 10 characters as it is typed, with no toast, matching the
 * upper bound SubAddCommitClickListener checks.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SubAddNameLengthWatcher implements TextWatcher {
    private SubAccountAddCommitActivity activity;

    SubAddNameLengthWatcher(SubAccountAddCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 10){
            // Keeps the first 10 characters and moves the cursor to the end. setText runs this
            // watcher again with a length of 10, which fails the check.
            String contents = s.subSequence(0, 10).toString();
            this.activity.subIdInput.setText(contents);
            this.activity.subIdInput.setSelection(contents.length());
        }
    }
}
