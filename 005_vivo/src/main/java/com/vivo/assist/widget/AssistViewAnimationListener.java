/*
 * Chains a fade onto an AssistView: when the animation this listens to ends, it starts the
 * floatview_alpha_anim resource on the view's mAlphaView, the same step AssistViewHandler runs for
 * message 7.
 */
package com.vivo.assist.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.vivo.sdkplugin.Utils.MResource;

final class AssistViewAnimationListener implements AnimationListener {
    private AssistView assistView;

    AssistViewAnimationListener(AssistView assistView){
        this.assistView = assistView;
    }

    public final void onAnimationEnd(Animation animation) {
        // The finished animation is cancelled first, and the follow-up is loaded fresh on each end
        // with a linear interpolator.
        animation.cancel();
        Animation animation1 = AnimationUtils.loadAnimation(assistView.mContext,
        MResource.getIdByName(assistView.mContext, "anim", "floatview_alpha_anim"));
        animation1.setInterpolator(new LinearInterpolator());
        assistView.mAlphaView.startAnimation(animation1);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
