/*
 * Scrolls the card screen's scrollView to x 0 and to the vertical offset that
 * FunctionUtils.dipToPix returns for 205; KeyboardLayoutListener posts it.
 */
package com.evmerel.payment;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class ScrollToFieldRunnable implements Runnable {

    private KeyboardLayoutListener listener;

    ScrollToFieldRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {

        listener.activity.scrollView.scrollTo(0, FunctionUtils.dipToPix(listener.activity, 205));
    }
}
