/*
 * Handles the feedback entry in the popup: it jumps to target 6 for the owner's package with no
 * parameters, then dismisses the popup if PopupShowListener has created one.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.cmd.JumpUtils;

final class FeedbackClickListener implements OnClickListener {
    final OnlinePaymentActivity owner;

    FeedbackClickListener(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Log2.i("OnlinePaymentActivity", "onClick, feedBackBtn has clicked");
        JumpUtils.jumpTo(this.owner.activity, 6, this.owner.pkgName, null);
        // popupWindow stays null until the popup is first shown, hence the check.
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
