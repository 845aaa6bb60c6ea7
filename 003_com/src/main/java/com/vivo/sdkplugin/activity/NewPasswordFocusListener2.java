/*
 * When the new-password field loses focus, this rereads and trims it, validates it with the flag
 * true, and shows the state as that field's error. It then refreshes the submit button and does
 * not touch the confirm field.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class NewPasswordFocusListener2 implements View.OnFocusChangeListener {
    private SetpwdActivity activity;

    NewPasswordFocusListener2(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("SetPassWordActivityLog", "new_password_input,hasFocus=" + hasFocus);
        if (!hasFocus) {
            activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
            activity.newPasswordState =
                SetpwdActivity.validatePassword(true, activity.newPassword);
            activity.setPasswordError(activity.newPasswordState, activity.newPasswordInput);
            activity.updateSubmitButton();
        }
    }
}
