/*
 * Handles the free-pay entry in the popup. It jumps to target 34 with from_flag set to "1" and 101
 * as the extra argument, then dismisses the popup when one exists.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class FreePayOnlineClickListener implements OnClickListener {
    final OnlinePaymentActivity owner;

    FreePayOnlineClickListener(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Log2.i("OnlinePaymentActivity", "onClick, freePayBtn has clicked");
        HashMap params = new HashMap<>();
        params.put("from_flag", "1");
        JumpUtils.jumpTo(this.owner.activity, 34, this.owner.pkgName, params, 101);
        // Null before the popup is first shown.
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
