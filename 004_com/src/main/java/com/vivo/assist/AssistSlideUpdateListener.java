/*
 * Moves the floating icon horizontally by one measured icon width over the course of an animation,
 * keeping y fixed. The toLeft flag chooses which range x covers.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;

final class AssistSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final boolean toLeft;
    final int targetX;
    final AssitPresenter presenter;

    AssistSlideUpdateListener(AssitPresenter assitPresenter, boolean z, int i) {
        this.presenter = assitPresenter;
        this.toLeft = z;
        this.targetX = i;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        float targetPosition;
        if (toLeft) {
            // On this branch x runs from minus the width at fraction 0 up to 0 at fraction 1. For
            // example, width 80 at fraction 0.5 gives -40.
            targetPosition = fraction - 1.0f;
            targetPosition *= presenter.floatIcon.getMeasuredWidth();
        } else {
            // On this branch x runs from targetX at fraction 0 down to targetX minus the width at
            // fraction 1.
            targetPosition = ((float) targetX) - (fraction * ((float) presenter.floatIcon.getMeasuredWidth()));
        }
        presenter.moveTo((int) (targetPosition + 0.5f), presenter.layoutParams.y, false);
    }
}
