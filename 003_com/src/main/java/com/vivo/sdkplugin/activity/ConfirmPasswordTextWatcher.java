/*
 * On every edit of the confirm-password field, rereads both fields and recomputes the confirmation
 * state. The error is shown only once the confirmation is non-empty and at least as long as the
 * new password, so a half-typed confirmation isn't flagged; otherwise the error is cleared. The
 * submit button is refreshed in both branches.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class ConfirmPasswordTextWatcher implements TextWatcher {

    private SetPassWordActivity activity;

    ConfirmPasswordTextWatcher(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivity", "confirm_password_input,afterTextChanged");
        activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        // The state is stored even when the error stays hidden, so updateSubmitButton always works
        // from the latest state.
        activity.confirmPasswordState = activity.validateConfirmPassword(true, activity.newPassword,
                activity.confirmPassword);
        // Example: new "abc123" (6 chars) with confirm "abc" (3) takes the else branch and clears
        // the error; confirm "abc124" (6) shows the check's result.
        if ((activity.confirmPassword.length() >= activity.newPassword.length())
            && (activity.confirmPassword.length() > 0)) {
            activity.setPasswordError(activity.confirmPasswordState,
                    activity.confirmPasswordInput);
            activity.updateSubmitButton();
        } else {
            activity.confirmPasswordInput.setError(null, null);
            activity.updateSubmitButton();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
