/*
 * On every edit of the new-password field, revalidates it and shows its error. If a confirmation
 * has already been typed, it is rechecked against the changed password, so a confirmation that
 * matched the old text gets flagged. The submit button is refreshed last.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher3 implements TextWatcher {

    private SetPassWordActivity activity;

    PasswordTextWatcher3(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
        // Passes false while typing; PasswordFocusListener2 passes true for the same field on
        // losing focus.
        activity.newPasswordState = SetPassWordActivity.validatePassword(false, activity.newPassword);
        activity.setPasswordError(activity.newPasswordState,
                activity.newPasswordInput);

        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString()
                .trim();
        // An empty confirmation is skipped, so no mismatch is shown before the user starts typing
        // it.
        if ((activity.confirmPassword != null) && (!activity.confirmPassword.equals(""))) {
            activity.confirmPasswordState = activity.validateConfirmPassword(true,
                    activity.newPassword, activity.confirmPassword);
            activity.setPasswordError(activity.confirmPasswordState,
                    activity.confirmPasswordInput);
        }
        activity.updateSubmitButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
