package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginActionClickListener implements View.OnClickListener {
    LoginActionClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void onClick(View view) {
        LoginActivity.access$5700(activity);
    }

    private LoginActivity activity;
}
