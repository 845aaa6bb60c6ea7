/*
 * When the edge tab has slid back in, re-applies the current position and reports it to the
 * client, since the per-frame moves of the slide were not reported.
 */
package com.vivo.assist;

import android.animation.Animator;

final class ShowSlideEndListener implements Animator.AnimatorListener {

    AssitPresenter presenter;

    ShowSlideEndListener(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int x = presenter.layoutParams.x;
        int y = presenter.layoutParams.y;
        presenter.updatePosition(x, y, true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
