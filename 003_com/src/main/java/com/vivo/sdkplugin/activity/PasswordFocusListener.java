/*
 * When the current-password field loses focus, this listener rereads and trims it and validates it
 * with checkPassword in true mode. It then updates the error icon, clears any error set on the
 * field and refreshes the submit state.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PasswordFocusListener implements OnFocusChangeListener {
    private ChangePassWordActivity activity;

    PasswordFocusListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.passwordText = this.activity.passwordInput.getEditableText().toString().trim();
            this.activity.passwordResult = this.activity.checkPassword(true, this.activity.passwordText);
            this.activity.updateErrorIcon(this.activity.passwordResult, this.activity.passwordInput);
            this.activity.passwordInput.setError(null, null);
            this.activity.updateSubmitState();
        }
    }
}
