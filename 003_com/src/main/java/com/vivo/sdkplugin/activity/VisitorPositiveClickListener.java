/*
 * On the notice dialog's positive button, starts RegisterActivity with the visitor flag set, for a
 * result under request code 9. It then makes the one-key screen's parent layout invisible, which
 * hides it but keeps its space.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

import com.vivo.sdkplugin.TempNoticeDialog;

final class VisitorPositiveClickListener implements TempNoticeDialog.PositiveClickListener {
    private RegisterOneKeyActivity activity;

    VisitorPositiveClickListener(RegisterOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("visitor", true);
        activity.startActivityForResult(intent, 9);
        activity.totalParentLayout.setVisibility(View.INVISIBLE);
    }
}
