/*
 * When the confirm-password field loses focus, rereads and trims both password fields, checks the
 * confirmation against the new password, shows the result as the confirm field's error and
 * refreshes the submit button. It writes the activity's shared newPassword, confirmPassword and
 * confirmPasswordState, which the other password listeners on this screen also overwrite.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ConfirmPasswordFocusListener2 implements OnFocusChangeListener {

    private SetPassWordActivity activity;

    ConfirmPasswordFocusListener2(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        Log.d("SetPassWordActivity", "confirm_password_input,hasFocus=" + hasFocus);
        // Gaining focus does nothing; the check runs only when the user leaves the field.
        if (!hasFocus) {
            activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
            activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString()
                    .trim();
            activity.confirmPasswordState = activity.validateConfirmPassword(true,
                    activity.newPassword,
                    activity.confirmPassword);
            activity.setPasswordError(activity.confirmPasswordState,
                    activity.confirmPasswordInput);
            activity.updateSubmitButton();
        }
    }
}
