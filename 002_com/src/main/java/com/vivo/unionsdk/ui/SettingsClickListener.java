/*
 * Click handler that opens the system app-details settings screen for the permission alert's own
 * package and then closes the alert dialog.
 */
package com.vivo.unionsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class SettingsClickListener
        implements OnClickListener
{

    private final PermissionAlertActivity activity;

    SettingsClickListener(PermissionAlertActivity paramPermissionAlertActivity)
    {
        this.activity = paramPermissionAlertActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the settings screen starts in its own
        // task.
        localIntent.setFlags(268435456);
        localIntent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(localIntent);
        this.activity.alertDialog.dismiss();
    }
}
