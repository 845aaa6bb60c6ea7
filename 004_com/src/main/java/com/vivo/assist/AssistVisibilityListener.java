/*
 * Makes the floating icon visible when an animation starts. When the animation ends, it hides the
 * icon and restores full alpha, so any alpha the animation left behind does not carry over to the
 * next time the icon is shown.
 */
package com.vivo.assist;

import android.animation.Animator;
import android.view.View;

final class AssistVisibilityListener implements Animator.AnimatorListener {
    final AssitPresenter presenter;

    AssistVisibilityListener(AssitPresenter assitPresenter) {
        this.presenter = assitPresenter;
    }

    public final void onAnimationEnd(Animator animator) {
        this.presenter.floatIcon.setVisibility(View.GONE);
        this.presenter.floatIcon.setAlpha(1.0f);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        this.presenter.floatIcon.setVisibility(View.VISIBLE);
    }
}
