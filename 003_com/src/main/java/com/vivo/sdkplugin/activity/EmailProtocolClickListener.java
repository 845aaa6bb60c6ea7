/*
 * On click, opens RegisterProtocolActivity from the email register screen, building the intent
 * from the activity's context field and starting it from the activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class EmailProtocolClickListener implements View.OnClickListener {
    private RegisterEmailActiviy activity;

    EmailProtocolClickListener(RegisterEmailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent protocol = new Intent(this.activity.context, RegisterProtocolActivity.class);
        this.activity.startActivity(protocol);
    }
}
