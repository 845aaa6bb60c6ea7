package com.vivo.sdkplugin.activity;

import android.view.View;
import com.vivo.sdkplugin.TempNoticeDialog;

/** The visitor notice's cancel button: shows the sub-account list again. */
final class NoticeDialogCancelListener implements TempNoticeDialog.CancelClickListener {
    private SubAccountActivity activity;

    NoticeDialogCancelListener(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.parentLayout.setVisibility(View.VISIBLE);
    }
}
