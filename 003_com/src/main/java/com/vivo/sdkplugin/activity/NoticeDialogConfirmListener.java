/*
 * Upgrade button of the visitor notice. It starts registration with "visitor" set to true for
 * result, so the sub-account screen gets the outcome in `onActivityResult` under request code 9.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import com.vivo.sdkplugin.TempNoticeDialog;

/** The visitor notice's upgrade button: opens registration as a visitor (request 9). */
final class NoticeDialogConfirmListener implements TempNoticeDialog.PositiveClickListener {
    private SubAccountActivity activity;

    NoticeDialogConfirmListener(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("visitor", true);
        activity.startActivityForResult(intent, 9);
    }
}
