/*
 * Handles a cancelled switch dialog by dismissing it through SubAccountActivity and showing the
 * content that was hidden when the switch began.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.View;

import com.vivo.unionsdk.LogUtil;

final class SwitchCancelListener implements DialogInterface.OnCancelListener {

    final SubAccountListener listener;

    SwitchCancelListener(SubAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        LogUtil.info("SubAccountActivity", "switch dialog cancel.");
        SubAccountActivity.dismissSwitchDialog(listener.outer);
        listener.outer.contentLayout.setVisibility(View.VISIBLE);
    }
}
