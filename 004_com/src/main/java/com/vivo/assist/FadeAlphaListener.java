package com.vivo.assist;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the faded state view when its alpha animation starts; hideFloatView hides it again.
 */
final class FadeAlphaListener implements Animator.AnimatorListener {
    final AssitPresenter presenter;

    FadeAlphaListener(AssitPresenter assitPresenter) {
        this.presenter = assitPresenter;
    }

    public final void onAnimationStart(Animator animator) {
        this.presenter.fadeOutView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
