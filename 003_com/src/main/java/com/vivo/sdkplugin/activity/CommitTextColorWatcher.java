/*
 * Switches a TextView between two colours as the watched text turns empty or non-empty, looking up
 * the colour id by name through MResource on every edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

final class CommitTextColorWatcher implements TextWatcher {
    private PhoneRegisterCommitActivity activity;
    private final TextView textView;

    CommitTextColorWatcher(PhoneRegisterCommitActivity activity, TextView tv) {
        this.activity = activity;
        this.textView = tv;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Same mapping as CodeLengthTextWatcher: any text gives card_amount_item_bg and empty text
        // gives the other colour. No length cap is applied here.
        if (s.length() > 0) {
            this.textView.setTextColor(this.activity.getResources().getColor(MResource.getIdByName(this.activity.context, "color", "card_amount_item_bg")));
        } else {
            this.textView.setTextColor(this.activity.getResources().getColor(MResource.getIdByName(this.activity.context, "color", "vivo_regist_commit_left")));
        }
    }
}
