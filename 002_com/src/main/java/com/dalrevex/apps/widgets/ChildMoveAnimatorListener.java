package com.dalrevex.apps.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When a child's move ends or is cancelled, its params are unlocked and forget the animator. */
final class ChildMoveAnimatorListener extends AnimatorListenerAdapter {
    private final MiniGrid grid;
    private final MiniGrid$LayoutParams lp;
    private final View child;

    ChildMoveAnimatorListener(MiniGrid grid, MiniGrid$LayoutParams lp, View child) {
        this.grid = grid;
        this.lp = lp;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (grid.animators.get(lp) == animation) {
            grid.animators.remove(lp);
            lp.locked = false;
        }
        child.requestLayout();
    }
}
