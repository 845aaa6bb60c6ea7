/*
 * On losing focus, this listener rereads the new-password field and validates it with
 * checkPassword in true mode, as the current-password focus listener also does. It then updates
 * the field's error icon and the submit state.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class NewPasswordFocusListener implements OnFocusChangeListener {
    private ChangePassWordActivity activity;

    NewPasswordFocusListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; checks run only when the user leaves the field.
        if (!hasFocus) {
            this.activity.newPasswordText = this.activity.newPasswordInput.getEditableText().toString().trim();
            this.activity.newPasswordResult = this.activity.checkPassword(true, this.activity.newPasswordText);
            this.activity.updateErrorIcon(this.activity.newPasswordResult, this.activity.newPasswordInput);
            this.activity.updateSubmitState();
        }
    }
}
