/*
 * Click listener for ChangePassWordActivity that passes each click to the activity's static
 * submitPasswordChange method.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private ChangePassWordActivity activity;

    SubmitClickListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ChangePassWordActivity.submitPasswordChange(this.activity);
    }
}
