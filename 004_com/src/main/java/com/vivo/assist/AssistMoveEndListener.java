/*
 * When a move animation ends, reapplies the floating icon's current layout position through
 * moveTo, with the third argument set to true.
 */
package com.vivo.assist;

import android.animation.Animator;

final class AssistMoveEndListener implements Animator.AnimatorListener {
    final AssitPresenter presenter;

    AssistMoveEndListener(AssitPresenter assitPresenter) {
        this.presenter = assitPresenter;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        this.presenter.moveTo(this.presenter.layoutParams.x, this.presenter.layoutParams.y, true);
    }
}
