/*
 * Click listener that finishes SetPassWordActivity; it does exactly what SetPasswordBackListener
 * does.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SetPasswordCloseListener implements OnClickListener {

    private SetPassWordActivity activity;

    SetPasswordCloseListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
