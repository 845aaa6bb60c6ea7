/*
 * Closes SetpwdActivity on click, with no checks made and no result set.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    private SetpwdActivity activity;

    FinishClickListener2(SetpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
