/*
 * Validates the new-password field as the user types and caps it at 16 characters. When the
 * confirm field already holds text, it also rechecks that field against the new password.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPasswordTextWatcher2 implements TextWatcher{
    private ChangePassWordActivity activity;

    NewPasswordTextWatcher2(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // setText calls this watcher again with the shortened text, which then passes this test.
        // For example, pasting 20 characters keeps the first 16 with the cursor at the end.
        if (s.length() > 16) {
            String str = s.subSequence(0, 16).toString();
            this.activity.newPasswordInput.setText(str);
            this.activity.newPasswordInput.setSelection(str.length());
        }
        this.activity.newPasswordText = this.activity.newPasswordInput.getEditableText().toString().trim();
        // Passes false here, while the focus listener passes true for the same check.
        this.activity.newPasswordResult = this.activity.checkPassword(false, this.activity.newPasswordText);
        this.activity.updateErrorIcon(this.activity.newPasswordResult, this.activity.newPasswordInput);
        this.activity.confirmPasswordText = this.activity.confirmPasswordInput.getEditableText().toString().trim();
        // An empty confirm field is left unchecked, so no mismatch icon appears before it is
        // filled.
        if (!(this.activity.confirmPasswordText == null || this.activity.confirmPasswordText.equals(""))) {
            this.activity.confirmPasswordResult = this.activity.checkConfirmPassword(true, this.activity.newPasswordText, this.activity.confirmPasswordText);
            this.activity.updateErrorIcon(this.activity.confirmPasswordResult, this.activity.confirmPasswordInput);
        }
        this.activity.updateSubmitState();
    }
}
