/*
 * Caps the activity's verification code input at six characters and colours a given TextView by
 * whether the edited text is empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

final class CodeLengthTextWatcher implements TextWatcher {
    private PhoneRegisterCommitActivity activity;
    private final TextView textView;

    CodeLengthTextWatcher(PhoneRegisterCommitActivity activity, TextView tv) {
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
        // Longer text is replaced by its first six characters: a pasted "12345678" becomes
        // "123456" with the cursor at 6. setText notifies the input's watchers again with the
        // shorter text.
        if (s.length() > 6) {
            CharSequence newText = s.subSequence(0, 6);
            this.activity.verifyCodeInput.setText(newText.toString());
            this.activity.verifyCodeInput.setSelection(newText.length());
        }
        // The colour follows the length of s as received: empty text gets one colour, and any text
        // gets card_amount_item_bg.
        if (s.length() <= 0) {
            this.textView.setTextColor(this.activity.getResources().getColor(MResource.getIdByName(this.activity.context, "color", "vivo_regist_commit_left")));
        } else {
            this.textView.setTextColor(this.activity.getResources().getColor(MResource.getIdByName(this.activity.context, "color", "card_amount_item_bg")));
        }
    }
}
