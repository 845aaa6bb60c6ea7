/*
 * Click listener that calls the activity's submitPassword and keeps no state of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SetPasswordSubmitListener implements OnClickListener {

    private SetPassWordActivity activity;

    SetPasswordSubmitListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        this.activity.submitPassword();
    }
}
