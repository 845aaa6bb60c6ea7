/*
 * Click listener for ChangePassWordActivity whose only action is to finish that activity when the
 * view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private ChangePassWordActivity activity;

    CancelClickListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
