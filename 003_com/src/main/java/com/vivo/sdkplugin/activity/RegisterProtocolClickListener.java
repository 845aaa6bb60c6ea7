/*
 * Opens RegisterProtocolActivity from SetpwdActivity on click, using the activity's self field as
 * the Intent context; no result is expected back.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class RegisterProtocolClickListener implements View.OnClickListener {
    private SetpwdActivity activity;

    RegisterProtocolClickListener(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.self, RegisterProtocolActivity.class);
        activity.startActivity(intent);
    }
}
