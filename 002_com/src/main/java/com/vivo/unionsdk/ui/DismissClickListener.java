/*
 * Click handler that closes the permission alert dialog of the given PermissionAlertActivity,
 * reading its alertDialog field at click time, not at construction.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener
        implements OnClickListener
{

    private final PermissionAlertActivity activity;

    DismissClickListener(PermissionAlertActivity paramPermissionAlertActivity)
    {
        this.activity = paramPermissionAlertActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.alertDialog.dismiss();
    }
}
