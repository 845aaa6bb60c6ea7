/*
 * On click, calls activity.finishWithResult(0, null, null), passing no data with the code.
 */
package com.evmerel.payment;

import android.view.View;

final class SelectChannelClickListener implements View.OnClickListener {

    private SelectMoreChannelActivity activity;

    SelectChannelClickListener(SelectMoreChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult(0, null, null);
    }
}
