/*
 * Switches both password fields of SetPassWordActivity between plain and masked text from one
 * checkbox. It then puts the cursor back at the end of whichever field has focus.
 */
package com.vivo.sdkplugin.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PassWordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private SetPassWordActivity activity;

    PassWordVisibilityListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the characters are shown through HideReturnsTransformationMethod; when
        // unchecked, PasswordTransformationMethod masks them.
        if (isChecked) {
            activity.newPasswordInput
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.confirmPasswordInput
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.newPasswordInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPasswordInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Only the focused field is touched: it is refocused and its cursor is placed after the
        // last character, e.g. at 8 for an 8-character password.
        if (activity.newPasswordInput.isFocused()) {
            activity.newPasswordInput.requestFocus();
            activity.newPasswordInput.setSelection(activity.newPasswordInput.length());
        }
        if (activity.confirmPasswordInput.isFocused()) {
            activity.confirmPasswordInput.requestFocus();
            activity.confirmPasswordInput.setSelection(activity.confirmPasswordInput.length());
        }
    }

}
