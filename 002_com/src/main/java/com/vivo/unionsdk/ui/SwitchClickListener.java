/*
 * Click handler for the loading dialog's switch link. It calls onSwitch on the dialog's
 * switchListener when one is set, reading the field at click time.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class SwitchClickListener
        implements OnClickListener
{

    private final LoginLoadingDialog dialog;

    SwitchClickListener(LoginLoadingDialog paramLoginLoadingDialog)
    {
        this.dialog = paramLoginLoadingDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (this.dialog.switchListener != null)
            this.dialog.switchListener.onSwitch();
    }
}
