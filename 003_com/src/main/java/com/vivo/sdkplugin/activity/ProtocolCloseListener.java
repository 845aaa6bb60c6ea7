/*
 * Click listener that finishes RegisterProtocolActivity; it does exactly what ProtocolBackListener
 * does.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ProtocolCloseListener implements OnClickListener {

    private RegisterProtocolActivity activity;

    ProtocolCloseListener(RegisterProtocolActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
