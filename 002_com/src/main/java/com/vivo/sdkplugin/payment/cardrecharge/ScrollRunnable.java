/*
 * Smoothly scrolls the form's scroll view to an offset computed from the measured heights of its
 * content, the tips view and the viewport, plus the submit button's height and bottom margin.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;

import com.vivo.unionsdk.ResourceUtils;

final class ScrollRunnable implements Runnable {
    final ScrollLayoutListener listener;

    ScrollRunnable(ScrollLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        View tipsLayout = listener.presenter.findView("vivo_payment_card_recharge_tips");
        View container = listener.scrollView.getChildAt(0);
        int buttonHeight = ResourceUtils.getDimensionPixelSize("vivo_payment_submit_btn_height")
                + ResourceUtils.getDimensionPixelSize("vivo_payment_submit_margin_bottom");
        // Content minus tips minus viewport plus button area, e.g. 1200 - 100 - 800 + 150 = 450; a
        // negative result, when the content already fits, is clamped to 0.
        int scrollOffset = container.getMeasuredHeight() - tipsLayout.getMeasuredHeight()
                - listener.scrollView.getMeasuredHeight() + buttonHeight;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        listener.scrollView.smoothScrollTo(0, scrollOffset);
    }
}
