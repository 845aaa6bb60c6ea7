/*
 * Flips the password field between masked and plain text on each click and swaps the icon to
 * match.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class PasswordVisibilityToggleListener implements View.OnClickListener {
    private PhoneRegisterCommitActivity activity;

    PasswordVisibilityToggleListener(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.verifyEnabled = !this.activity.verifyEnabled;
        // After the flip, true selects 129 (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD,
        // masked) with the check-off icon. False selects 144, the value of
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, with the check-on icon.
        if (this.activity.verifyEnabled) {
            this.activity.showPwdIcon.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(this.activity, "vivo_show_pwd_check_off"));
            this.activity.pwdInput.setInputType(129);
        } else {
            this.activity.pwdInput.setInputType(144);
            this.activity.showPwdIcon.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(this.activity, "vivo_show_pwd_check_on"));
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        this.activity.pwdInput.setSelection(this.activity.pwdInput.getText().length());
    }
}
