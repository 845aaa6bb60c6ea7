/*
 * Click listener for FindpwdVerifyPhoneNumActivity that routes each click through
 * sendVerifyMessage instead of calling the commit step directly.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Passes 19 to sendVerifyMessage; VerifyHandler maps 19 to commitVerifyCode.
 */
final class NextClickListener implements View.OnClickListener {
    private FindpwdVerifyPhoneNumActivity activity;

    NextClickListener(FindpwdVerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.sendVerifyMessage(19);
    }
}
