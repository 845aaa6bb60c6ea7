/*
 * Click handler whose only work is to call the activity's saveTimerAndFinish.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterCommitClickListener implements View.OnClickListener {
    private PhoneRegisterCommitActivity activity;

    RegisterCommitClickListener(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.saveTimerAndFinish();
    }
}
