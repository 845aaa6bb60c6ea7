/*
 * Click listener that finishes SetPassWordActivity; it does exactly what SetPasswordCloseListener
 * does.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SetPasswordBackListener implements OnClickListener {

    private SetPassWordActivity activity;

    SetPasswordBackListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
