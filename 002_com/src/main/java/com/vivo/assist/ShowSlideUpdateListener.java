/*
 * Slides the narrow tab in using the image's width. On the left x goes from -width to 0; on the
 * right, from screenWidth to screenWidth - width. Example: a 60 px image at fraction 0.5 sits at
 * 1050 on a 1080 px screen.
 */
package com.vivo.assist;

import android.animation.ValueAnimator;

final class ShowSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AssitPresenter presenter;
    private boolean mIsLeftEdge;
    private int screenWidth;

    ShowSlideUpdateListener(AssitPresenter buoyPresenter, boolean flag, int screenWidth) {
        presenter = buoyPresenter;
        mIsLeftEdge = flag;
        this.screenWidth = screenWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = valueanimator.getAnimatedFraction();
        if(mIsLeftEdge) {
            f = ((float)presenter.floatImageView.getMeasuredWidth() * (-1F + f));
        } else {
            f = (float)screenWidth - (float)presenter.floatImageView.getMeasuredWidth() * f;
        }
        int x = (int)(f + 0.5F);
        int y = presenter.layoutParams.y;
        presenter.updatePosition(x, y, false);
    }

}
