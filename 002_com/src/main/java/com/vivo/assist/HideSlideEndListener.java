/*
 * Runs when the edge slide-out finishes. It swaps the icon for the left or right tab drawable,
 * matching the side the slide went to. It then re-applies the unchanged position so the window
 * lays out again with the new image, without telling the client.
 */
package com.vivo.assist;

import android.animation.Animator;

import com.vivo.unionsdk.ResourceUtils;

final class HideSlideEndListener implements Animator.AnimatorListener {
    AssitPresenter presenter;
    private boolean mIsLeftEdge;

    HideSlideEndListener(AssitPresenter buoyPresenter, boolean flag) {
        presenter = buoyPresenter;
        mIsLeftEdge = flag;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if(mIsLeftEdge) {
            presenter.floatImageView.setImageDrawable(ResourceUtils.getDrawable("vivo_assit_view_attch_left_adge_bg"));
        } else {
            presenter.floatImageView.setImageDrawable(ResourceUtils.getDrawable("vivo_assit_view_attch_right_adge_bg"));
        }
        int x = presenter.layoutParams.x;
        int y = presenter.layoutParams.y;
        presenter.updatePosition(x, y, false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

}
