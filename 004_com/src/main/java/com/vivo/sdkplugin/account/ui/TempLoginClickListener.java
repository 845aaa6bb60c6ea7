/*
 * Reopens the temp-login dialog when TempUpdateDialog's continue button, wired as
 * tempLoginClickListener, is pressed.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class TempLoginClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    TempLoginClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showTempLoginDialog();
    }
}
