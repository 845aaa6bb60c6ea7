/*
 * When the new-password field loses focus, rereads and trims it, validates it, shows the result as
 * that field's error and refreshes the submit button. Gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PasswordFocusListener2 implements OnFocusChangeListener {

    private SetPassWordActivity activity;

    PasswordFocusListener2(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
            // Passes true here, whereas PasswordTextWatcher3 passes false for the same field while
            // typing.
            activity.newPasswordState = SetPassWordActivity.validatePassword(true, activity.newPassword);
            activity.setPasswordError(activity.newPasswordState, activity.newPasswordInput);
            activity.updateSubmitButton();
        }
    }
}
