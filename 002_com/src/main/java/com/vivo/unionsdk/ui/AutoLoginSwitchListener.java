/*
 * Click handler for the dialog's switch button that forwards each click to the dialog's listener,
 * and does nothing when no listener is set.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class AutoLoginSwitchListener implements OnClickListener {
    final AutoLoginDialog dialog;

    AutoLoginSwitchListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSwitchClicked();
        }
    }
}
