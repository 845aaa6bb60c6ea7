/*
 * Shows OnlinePaymentActivity's title popup menu on each click, in the same way as
 * TitleMenuClickListener. The difference is that the anchor is not captured: owner.titleLayout and
 * owner.popupOffset are read when the click happens.
 */
package com.vivo.sdkplugin.payment.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Opens OnlinePaymentActivity's title menu as a popup under its title layout, at the offset the
 * page chose for the items it shows.
 */
final class TitleRightClickListener implements View.OnClickListener {
    final OnlinePaymentActivity owner;
    final View contentView;

    TitleRightClickListener(OnlinePaymentActivity owner, View contentView) {
        this.owner = owner;
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        // The popup is built on the owner's mContext. Each click stores a new window in
        // owner.popupWindow.
        this.owner.popupWindow = new PopupWindow(this.owner.mContext);
        this.owner.popupWindow.setContentView(this.contentView);
        this.owner.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setTouchable(true);
        this.owner.popupWindow.setFocusable(true);
        this.owner.popupWindow.setOutsideTouchable(true);
        this.owner.popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The anchor is whatever owner.titleLayout holds at click time. The y offset uses the same
        // dimension resource as the other title menu, so both popups sit at the same height.
        this.owner.popupWindow.showAsDropDown(this.owner.titleLayout, this.owner.popupOffset,
                ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_pop_window_y_offset"));
    }
}
