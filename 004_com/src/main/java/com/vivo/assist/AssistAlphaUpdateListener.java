/*
 * Fades the presenter's floating icon out as a value animator runs, and fades the notification
 * view along with it only while that view is visible.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;
import android.view.View;

final class AssistAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AssitPresenter presenter;

    AssistAlphaUpdateListener(AssitPresenter assitPresenter) {
        this.presenter = assitPresenter;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.presenter.floatIcon.setAlpha(1.0f - alpha);
        if (this.presenter.notifyView.getVisibility() == View.VISIBLE) {
            // The notification alpha is offset by 0.5, so at animated value 1 the icon reaches
            // alpha 0 while the notification stays at 0.5.
            this.presenter.notifyView.setAlpha((1.0f - alpha) + 0.5f);
        }
    }
}
