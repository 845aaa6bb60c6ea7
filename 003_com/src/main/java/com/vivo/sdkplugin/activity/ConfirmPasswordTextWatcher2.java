/*
 * Revalidates the confirm-password field on every edit. Both trimmed texts and the resulting state
 * are stored on SetpwdActivity before the submit button is refreshed.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class ConfirmPasswordTextWatcher2 implements TextWatcher {
    private SetpwdActivity activity;

    ConfirmPasswordTextWatcher2(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivityLog", "confirm_password_input,afterTextChanged");
        activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword =
            activity.confirmPasswordInput.getEditableText().toString().trim();
        // The state is computed even when no error is shown, so updateSubmitButton still sees a
        // mismatch while the user is typing.
        activity.confirmPasswordState =
            SetpwdActivity.validateConfirmPassword(true, activity.newPassword,
                    activity.confirmPassword);
        // An error shows only once the confirm text is non-empty and at least as long as the new
        // password. E.g. with new "abc123", a confirm of "abc" is still being typed and shows no
        // mismatch, while "abc124" does.
        if (activity.confirmPassword.length() >= activity.newPassword.length() &&
                activity.confirmPassword.length() > 0) {
            activity.setPasswordError(activity.confirmPasswordState,
                    activity.confirmPasswordInput);
        } else {
            // While confirm is shorter, the error is cleared outside processing. During
            // processing, it is cleared through setPasswordError(4).
            if (!activity.processing) {
                activity.confirmPasswordInput.setError(null, null);
            } else {
                activity.setPasswordError(4, activity.confirmPasswordInput);
            }
        }
        activity.updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
