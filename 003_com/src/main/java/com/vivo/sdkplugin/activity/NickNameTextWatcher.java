/*
 * Keeps the sub-account nickname in subIdEdit at 10 characters or fewer by truncating it after
 * each change.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NickNameTextWatcher implements TextWatcher {
    private SubAccountEditCommitActivity activity;

    NickNameTextWatcher(SubAccountEditCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // E.g. typing an 11th character cuts the text back to 10 with the cursor at the end; 10 is
        // also the commit listener's upper bound.
        if(s.length() > 10) {
            String tmp = s.subSequence(0, 10).toString();
            activity.subIdEdit.setText(tmp);
            activity.subIdEdit.setSelection(tmp.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
