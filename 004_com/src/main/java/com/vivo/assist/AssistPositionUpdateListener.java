/*
 * Moves the floating icon horizontally on each animation frame, interpolating x between two stored
 * values while y stays where it is.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;

final class AssistPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int fromX;
    final int toX;
    final AssitPresenter presenter;

    AssistPositionUpdateListener(AssitPresenter assitPresenter, int i, int i2) {
        this.presenter = assitPresenter;
        this.fromX = i;
        this.toX = i2;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // At fraction 0 x equals toX and at fraction 1 it equals fromX, so the icon travels from
        // toX to fromX. For example, fromX 0, toX 100 and fraction 0.25 give 75. The added 0.5
        // rounds before the int cast.
        this.presenter.moveTo((int) ((((float) (this.fromX - this.toX)) * valueAnimator.getAnimatedFraction() + ((float) this.toX)) + 0.5f), this.presenter.layoutParams.y, false);
    }
}
