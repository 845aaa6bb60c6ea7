/*
 * Click listener that finishes FindpwdVerifyPhoneNumActivity, the same action BackClickListener
 * takes on that activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class VerifyCancelClickListener implements View.OnClickListener {
    private FindpwdVerifyPhoneNumActivity activity;

    VerifyCancelClickListener(FindpwdVerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
         this.activity.finish();
    }
}
