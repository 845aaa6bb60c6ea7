/*
 * Shows the title-bar popup. Each click builds a new PopupWindow around the same content view and
 * stores it on the owner, where the feedback and free-pay listeners dismiss it.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceUtils;

final class PopupShowListener implements OnClickListener {
    final View popupContent;
    final OnlinePaymentActivity owner;

    PopupShowListener(OnlinePaymentActivity owner, View popupContent) {
        this.owner = owner;
        this.popupContent = popupContent;
    }

    @Override
    public final void onClick(View view) {
        this.owner.popupWindow = new PopupWindow(this.owner.activity);
        this.owner.popupWindow.setContentView(this.popupContent);
        // -2 is wrap content, used for both width and height.
        this.owner.popupWindow.setWidth(-2);
        this.owner.popupWindow.setHeight(-2);
        this.owner.popupWindow.setTouchable(true);
        this.owner.popupWindow.setFocusable(true);
        this.owner.popupWindow.setOutsideTouchable(true);
        // A transparent background with outside touch enabled lets a tap outside the popup close
        // it.
        this.owner.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown below popupAnchor, shifted by the owner's x offset and by a y offset from a
        // dimension resource.
        this.owner.popupWindow.showAsDropDown(this.owner.popupAnchor, this.owner.popupOffsetX, ResourceUtils.getDimen("vivo_pay_title_right_pop_window_y_offset"));
    }
}
