/*
 * Forwards a click on the dialog's ok button to the dialog's positive listener, reading it at
 * click time; nothing happens while no listener is set.
 */
package com.vivo.sdkplugin;

import android.view.View;

final class PositiveClickHandler implements View.OnClickListener {
    private SelfUpdateDialog dialog;

    PositiveClickHandler(SelfUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if (this.dialog.positiveClickListener != null) {
            this.dialog.positiveClickListener.onClick();
        }
    }
}
