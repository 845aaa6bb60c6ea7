package com.dalrevex.apps.widgets;

import android.animation.ValueAnimator;

/** Starts a child's move after its delay, unless another move of that child replaced it. */
final class StartAnimatorRunnable implements Runnable {
    private final MiniGrid grid;
    private final ValueAnimator animator;

    StartAnimatorRunnable(MiniGrid grid, ValueAnimator animator) {
        this.grid = grid;
        this.animator = animator;
    }

    @Override
    public void run() {
        if (grid.animators.containsValue(animator)) {
            animator.start();
        }
    }
}
