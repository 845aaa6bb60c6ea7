/*
 * Shows the title bar's popup menu: each click builds a new PopupWindow around the given content
 * view, stores it in the activity's mPopupWindow and drops it below the anchor view.
 */
package com.vivo.sdkplugin.payment.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceUtil;

final class TitleRightPopupListener implements View.OnClickListener {

    final SinglePaymentActivity activity;
    final View contentView;
    final View anchorView;

    TitleRightPopupListener(final SinglePaymentActivity activity,
            final View contentView, final View anchorView) {
        this.activity = activity;
        this.contentView = contentView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(final View v) {
        // Whatever window mPopupWindow held before is replaced, not reused, on every click.
        activity.mPopupWindow = new PopupWindow(activity.activity);
        activity.mPopupWindow.setContentView(contentView);
        activity.mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.mPopupWindow.setTouchable(true);
        activity.mPopupWindow.setFocusable(true);
        // Focusable plus outside touch lets a tap elsewhere close the window; the background
        // drawable below is set because some platform versions ignore outside touches without one.
        activity.mPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow背景
        activity.mPopupWindow.setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (!activity.mPopupWindow.isShowing()) {
            // The x offset comes from a dimension specific to the single-payment popup, the y
            // offset from a shared one.
            activity.mPopupWindow.showAsDropDown(anchorView,
                    ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_single_pop_window_offset"),
                    ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_pop_window_y_offset"));
        }
    }
}
