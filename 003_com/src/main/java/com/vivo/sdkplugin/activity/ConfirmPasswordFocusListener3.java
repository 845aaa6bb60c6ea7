/*
 * Rechecks the confirm-password field each time it loses focus. Both fields are re-read and
 * trimmed, and the state from validateConfirmPassword is stored on SetpwdActivity and shown
 * through setPasswordError. updateSubmitButton then refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class ConfirmPasswordFocusListener3 implements View.OnFocusChangeListener {

    private SetpwdActivity activity;

    ConfirmPasswordFocusListener3(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("SetPassWordActivityLog", "confirm_password_input,hasFocus=" + hasFocus);
        if (!hasFocus) {
            // The new password is re-read too, because the match check must compare against its
            // current text.
            activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
            activity.confirmPassword =
                activity.confirmPasswordInput.getEditableText().toString().trim();
            activity.confirmPasswordState =
                SetpwdActivity.validateConfirmPassword(true, activity.newPassword,
                        activity.confirmPassword);
            activity.setPasswordError(activity.confirmPasswordState, activity.confirmPasswordInput);
            activity.updateSubmitButton();
        }
    }
}
