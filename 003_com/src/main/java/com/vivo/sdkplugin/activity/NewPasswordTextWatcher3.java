/*
 * Revalidates the passwords on every edit of the new-password field. Texts and states are stored
 * on SetpwdActivity, and the submit button is refreshed last.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class NewPasswordTextWatcher3 implements TextWatcher {

    private SetpwdActivity activity;

    NewPasswordTextWatcher3(SetpwdActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivityLog", "new_password_input,afterTextChanged");
        activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
        // Passes false here, while the focus-loss path passes true for the same field.
        activity.newPasswordState =
            SetpwdActivity.validatePassword(false, activity.newPassword);
        activity.setPasswordError(activity.newPasswordState, activity.newPasswordInput);
        activity.confirmPassword =
            activity.confirmPasswordInput.getEditableText().toString().trim();
        // A non-empty confirm text is rechecked, because changing the new password can make or
        // break the match. An empty confirm keeps its previous state and error.
        if (activity.confirmPassword != null && !(activity.confirmPassword.equals(""))) {
            activity.confirmPasswordState =
                SetpwdActivity.validateConfirmPassword(true, activity.newPassword,
                        activity.confirmPassword);
            activity.setPasswordError(activity.confirmPasswordState, activity.confirmPasswordInput);
        }
        activity.updateSubmitButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
