/*
 * Limits the feedback email text in mailEdit to 40 characters by truncating it after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher {
    private UserFeedBackActivity activity;

    FeedBackTextWatcher(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable e) {
        if(!TextUtils.isEmpty(e)) {
            int length = e.length();
            // Longer text, e.g. a 45-character paste, is cut to its first 40 characters with the
            // cursor moved to the end. If this watcher sits on mailEdit, setText re-enters it at
            // length 40, and that stops the loop.
            if(length > 40) {
                String tmp = e.subSequence(0, 40).toString();
                activity.mailEdit.setText(tmp);
                activity.mailEdit.setSelection(tmp.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
