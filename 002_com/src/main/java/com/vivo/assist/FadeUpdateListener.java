/*
 * Drives the idle fade: at fraction f the icon alpha is 1 - f, and a visible notify dot gets 1.5 -
 * f, e.g. 1.0 at halfway and 0.5 at the end.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AssitPresenter presenter;

    FadeUpdateListener(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        presenter.floatImageView.setAlpha(1.0F - f);
        if(presenter.notifyView.getVisibility() == 0)
            presenter.notifyView.setAlpha(1.0F - f + 0.5F);
    }

}
