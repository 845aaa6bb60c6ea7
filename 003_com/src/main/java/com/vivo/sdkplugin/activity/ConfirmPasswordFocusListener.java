/*
 * When the confirm-password field loses focus, this listener rereads both password fields and
 * checks the pair with checkConfirmPassword. It then shows the result as an error icon and
 * refreshes the submit state.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ConfirmPasswordFocusListener implements OnFocusChangeListener {
    private ChangePassWordActivity activity;

    ConfirmPasswordFocusListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The new password is reread as well, so the comparison uses its current text even if
            // it changed since the last check.
            this.activity.newPasswordText = this.activity.newPasswordInput.getEditableText().toString().trim();
            this.activity.confirmPasswordText = this.activity.confirmPasswordInput.getEditableText().toString().trim();
            this.activity.confirmPasswordResult = this.activity.checkConfirmPassword(true, this.activity.newPasswordText, this.activity.confirmPasswordText);
            this.activity.updateErrorIcon(this.activity.confirmPasswordResult, this.activity.confirmPasswordInput);
            this.activity.updateSubmitState();
        }
    }
}
