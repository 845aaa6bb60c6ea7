/*
 * Cancels sub-account editing on any click by calling finishWithCancel, whatever view was clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubAccountEditClickListener implements View.OnClickListener {
    private SubAccountEditActivity activity;

    SubAccountEditClickListener(SubAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCancel();
    }

}
