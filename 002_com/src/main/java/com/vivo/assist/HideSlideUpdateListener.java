/*
 * Moves the window from startX to targetX by the decelerated animated fraction, rounding to the
 * pixel. Example: from 100 to -150, fraction 0.2 gives 50.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;

final class HideSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AssitPresenter presenter;
    private int targetX;
    private int startX;

    HideSlideUpdateListener(AssitPresenter buoyPresenter, int i, int j) {
        presenter = buoyPresenter;
        targetX = i;
        startX = j;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = valueanimator.getAnimatedFraction();
        float currentX = (targetX - startX) * f + startX;
        presenter.updatePosition((int)(currentX + 0.5F), presenter.layoutParams.y, false);
    }

}
