/*
 * Forwards each click to doAccountLogin on the owning LoginActivity; the clicked view is not read.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginActionClickListener implements View.OnClickListener {
    LoginActionClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void onClick(View view) {
        activity.doAccountLogin();
    }

    private LoginActivity activity;
}
