/*
 * Shows the title menu each time the menu button is clicked. It builds a new PopupWindow, stores
 * it in the owner's popupWindow field and drops it below anchorView, which was fixed when the
 * listener was made.
 */
package com.vivo.sdkplugin.payment.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Opens SelectChannelActivity's title menu as a popup under the title layout, at the offset the
 * page chose for the items it shows.
 */
final class TitleMenuClickListener implements View.OnClickListener {
    final SelectChannelActivity owner;
    final View contentView;
    final View anchorView;

    TitleMenuClickListener(SelectChannelActivity owner, View contentView, View anchorView) {
        this.owner = owner;
        this.contentView = contentView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        // Each click replaces the owner's popupWindow with a new window and does not dismiss the
        // earlier one here. contentView is the same View every time.
        this.owner.popupWindow = new PopupWindow(this.owner.activity);
        this.owner.popupWindow.setContentView(this.contentView);
        this.owner.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setTouchable(true);
        this.owner.popupWindow.setFocusable(true);
        this.owner.popupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches close the popup on older Android versions.
        // Being transparent, it leaves contentView's own look unchanged.
        this.owner.popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The x offset is read from owner.popOffset at click time, so the owner can change it
        // before the next click. The y offset is a fixed dimension resource.
        this.owner.popupWindow.showAsDropDown(this.anchorView, this.owner.popOffset,
                ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_pop_window_y_offset"));
    }
}
