/*
 * Click listener for ChangePassWordActivity that, like the cancel listener, just finishes the
 * activity when the view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private ChangePassWordActivity activity;

    CloseClickListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
