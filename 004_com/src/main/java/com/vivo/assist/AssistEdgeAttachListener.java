/*
 * When an edge-attach animation ends, swaps the floating icon's image for the left-edge or
 * right-edge drawable, as chosen at construction. It then reapplies the icon's current layout
 * position.
 */
package com.vivo.assist;

import android.animation.Animator;

import com.vivo.unionsdk.ResourceUtil;

final class AssistEdgeAttachListener implements Animator.AnimatorListener {
    final boolean leftEdge;
    final AssitPresenter presenter;

    AssistEdgeAttachListener(AssitPresenter presenter, boolean leftEdge) {
        this.presenter = presenter;
        this.leftEdge = leftEdge;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        if (leftEdge) {
            this.presenter.floatIcon.setImageDrawable(ResourceUtil.getDrawable("vivo_assit_view_attch_left_adge_bg"));
        } else {
            this.presenter.floatIcon.setImageDrawable(ResourceUtil.getDrawable("vivo_assit_view_attch_right_adge_bg"));
        }
        // Passes false as the third moveTo argument, whereas AssistMoveEndListener passes true for
        // the same position.
        this.presenter.moveTo(this.presenter.layoutParams.x, this.presenter.layoutParams.y, false);
    }
}
