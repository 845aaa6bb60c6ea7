/*
 * On click, opens RegisterProtocolActivity from the one-key register screen, using that activity
 * both as the intent's context and to start it.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class OneKeyProtocolClickListener implements View.OnClickListener {
    private RegisterOneKeyActivity activity;

    OneKeyProtocolClickListener(RegisterOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent protocol = new Intent(activity, RegisterProtocolActivity.class);
        activity.startActivity(protocol);
    }
}
