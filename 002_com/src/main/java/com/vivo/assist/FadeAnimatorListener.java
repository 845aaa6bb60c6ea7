/*
 * Keeps the icon visible while the idle fade runs and, at the end, hides it and restores full
 * alpha so a later resetView, which only sets visibility, shows it opaque.
 */
package com.vivo.assist;

import android.animation.Animator;
import android.view.View;

final class FadeAnimatorListener implements Animator.AnimatorListener {
    AssitPresenter presenter;

    FadeAnimatorListener(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        presenter.floatImageView.setVisibility(View.GONE);
        presenter.floatImageView.setAlpha(1.0F);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        presenter.floatImageView.setVisibility(View.VISIBLE);
    }

}
