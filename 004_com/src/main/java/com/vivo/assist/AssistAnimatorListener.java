/*
 * Drives the presenter's scale animation loop. The starting flag is true while an animation runs.
 * When an animation ends, the listener either schedules a pending show or restarts the scale
 * animation, unless animCancelled is set.
 */
package com.vivo.assist;

import android.animation.Animator;

import com.vivo.unionsdk.LogUtil;

final class AssistAnimatorListener implements Animator.AnimatorListener {
    final AssitPresenter presenter;

    AssistAnimatorListener(AssitPresenter paramPresenter) {
        presenter = paramPresenter;
    }

    public void onAnimationStart(Animator paramAnimator) {
        presenter.starting = true;
    }

    public void onAnimationEnd(Animator paramAnimator) {
        presenter.starting = false;
        // allowScale is set back to true before scheduleShow, so the next animation end takes the
        // restart branch instead of scheduling another show.
        if (!presenter.allowScale) {
            LogUtil.info("AssitPresenter", new StringBuilder().append("onAnimationEnd, mIsNeedShow = ")
                    .append(presenter.allowScale).toString());
            presenter.allowScale = true;
            presenter.scheduleShow();
        } else {
            // If animCancelled is true, the loop simply stops here and nothing is restarted.
            if (!presenter.animCancelled) {
                LogUtil.info("AssitPresenter", new StringBuilder().append("onAnimationEnd, mIsScaleAnimationStop = ")
                        .append(presenter.animCancelled).toString());
                presenter.restartScaleAnimation();
            }
        }
    }

    public void onAnimationCancel(Animator paramAnimator) {
    }

    public void onAnimationRepeat(Animator paramAnimator) {
        // Drops any pending message 2, which AssistHandler routes to enterHideStateImpl.
        presenter.handler.removeMessages(2);
        LogUtil.info("AssitPresenter", "onAnimationRepeat");
    }
}
