/*
 * Passes every click straight to SetpwdActivity.submitPassword and makes no checks of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetpwdClickListener implements View.OnClickListener {

    private SetpwdActivity activity;

    SetpwdClickListener(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }

}
