/*
 * Sends each click to turnToPhoneRegisterActivity on the owning LoginActivity, whichever view was
 * clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginSecondaryClickListener implements View.OnClickListener {
    LoginSecondaryClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void onClick(View view) {
        activity.turnToPhoneRegisterActivity();
    }

    private LoginActivity activity;
}
