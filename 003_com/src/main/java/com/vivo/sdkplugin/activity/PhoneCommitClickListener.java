/*
 * Click listener whose only work is to call the activity's saveTimerAndFinish; it keeps no state
 * of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PhoneCommitClickListener implements OnClickListener {

    private PhoneRegisterCommitActivity activity;

    PhoneCommitClickListener(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.saveTimerAndFinish();
    }
}
