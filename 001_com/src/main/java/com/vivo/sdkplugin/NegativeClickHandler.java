/*
 * Forwards a click on the dialog's cancel button to the dialog's negative listener, reading it at
 * click time; nothing happens while no listener is set.
 */
package com.vivo.sdkplugin;

import android.view.View;

final class NegativeClickHandler implements View.OnClickListener {
    private SelfUpdateDialog dialog;

    NegativeClickHandler(SelfUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if (this.dialog.negativeClickListener != null) {
            this.dialog.negativeClickListener.onClick();
        }
    }
}
