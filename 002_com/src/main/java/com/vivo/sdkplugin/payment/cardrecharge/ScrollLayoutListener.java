/*
 * Scrolls the card-recharge scroll view whenever the watched layout changes bounds, either to a
 * computed offset after a delay or straight back to the top.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.ScrollView;

import com.vivo.unionsdk.Log2;

final class ScrollLayoutListener implements OnLayoutChangeListener {
    final CardRechargePresenter presenter;
    final ScrollView scrollView;

    ScrollLayoutListener(CardRechargePresenter presenter, ScrollView scrollView) {
        this.presenter = presenter;
        this.scrollView = scrollView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        Log2.info(CardRechargePresenter.TAG,
                "onLayoutChange, bottomChange = " + (oldBottom - bottom));
        // When the new bottom exceeds 100 the scroll runs 300 ms later through ScrollRunnable, and
        // each change posts a new runnable; otherwise the view jumps to the top at once.
        if (bottom > 100) {
            scrollView.postDelayed(new ScrollRunnable(this), 300L);
        } else {
            scrollView.scrollTo(0, 0);
        }
    }
}
