/*
 * Tracks the first-show pulse in animationRunning and holds off idle by dropping message 2 on each
 * repeat. At the end, a tap during the pulse only re-arms idle and sets needShow back. Otherwise
 * the notify bar is refreshed unless stopScaleAnimation ended the pulse.
 */
package com.vivo.assist;

import android.animation.Animator;

import com.vivo.unionsdk.Log2;

final class ScaleAnimatorListener implements Animator.AnimatorListener {
    AssitPresenter presenter;

    ScaleAnimatorListener(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        presenter.animationRunning = false;
        if(!presenter.needShow) {
            Log2.debug("AssitPresenter", (new StringBuilder("onAnimationEnd, mIsNeedShow = ")).append(presenter.needShow).toString());
            presenter.needShow = true;
            presenter.scheduleAutoHide();
            return;
        }
        if(!presenter.scaleAnimationStopped) {
            Log2.debug("AssitPresenter", (new StringBuilder("onAnimationEnd, mIsScaleAnimationStop = ")).append(presenter.scaleAnimationStopped).toString());
            presenter.refreshNotifyBar(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        presenter.handler.removeMessages(2);
        Log2.debug("AssitPresenter", (new StringBuilder("onAnimationRepeat")).toString());
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        presenter.animationRunning = true;
    }

}
