/*
 * Carries out the floating icon's state changes on the main thread for AssitPresenter, which
 * mostly posts messages rather than acting itself. A show clamps and places the window, returns a
 * stale idle view to its full look, may start the one-time scale pulse or the notify bar, and then
 * arms idle. Idle picks one of two looks by position. Inside the edge band the icon slides off its
 * nearer side and a narrow tab slides back (state 2); elsewhere it fades (state 1). Listener
 * classes finish each animation step by moving the window through updatePosition.
 */
package com.vivo.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkPrefs;

final class AssitHandler extends Handler {
    AssitPresenter presenter;

    AssitHandler(AssitPresenter buoyPresenter, Context context) {
        // Binding to the main looper lets callers post from any thread while all window and view
        // work runs on the UI thread.
        super(context.getMainLooper());
        presenter = buoyPresenter;
    }

    // 0: show, 1: hide, 2: enter the hidden state, 3: hide the notify bar
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 0: {
            ShowParams showParams = (ShowParams)message.obj;
            // A new client drops any idle state so the state-0 block below treats the view as
            // fresh.
            if(showParams.clientChanged)
                presenter.assitState = 0;
            // statusBarOffsetEnabled must be stored before clamping, because clampY reads it.
            presenter.statusBarOffsetEnabled = showParams.statusBarOffsetEnabled;
            presenter.layoutParams.x = (int)presenter.clampX((float)showParams.x);
            presenter.layoutParams.y = (int)presenter.clampY((float)showParams.y);
            Log2.debug("AssitPresenter", (new StringBuilder("showImpl, ")).append(showParams.reason).append(", mAssitViewshow = ").append(presenter.assitShown).toString());
            // The window is added only once; while it is attached, later shows just move it and
            // report the new position to the client.
            if(!presenter.assitShown) {
                presenter.windowManager.addView(presenter.view, presenter.layoutParams);
                presenter.assitShown = true;
            } else {
                presenter.updatePosition(presenter.layoutParams.x, presenter.layoutParams.y, true);
            }
            Log2.debug("AssitPresenter", (new StringBuilder("showImpl, mAssitState = ")).append(presenter.assitState).append(" mIsStartAnimation = ").append(presenter.animationRunning).toString());
            // In state 0 the view is reset first. The pulse or notify bar is only considered for a
            // settings request, a service-compat show, or an activity resume that follows
            // stopNotifyAnimation.
            if(presenter.assitState == 0) {
                presenter.resetView(null);
                if(showParams.reason.equals("[Settings Request]") || showParams.reason.equals("[Service Compat]") ||
                                        (showParams.reason.equals("[Activity Resume]") && presenter.stoppedByActivities)) {
                    boolean isShowed = SdkPrefs.getInstance(presenter.context).isAssitAnimationShow(AssitManager.getInstance(presenter.context).getCurrentClientPkg());
                    Log2.debug("AssitPresenter", (new StringBuilder("showImpl, isShowed = ")).append(isShowed).append(" mIsScaleAnimationStopByActivities = ").append(presenter.stoppedByActivities).toString());
                    // There are three cases. If the animation was not yet seen for this package
                    // and first show is pending, the pulse starts. If it was seen but first show
                    // is pending, the notify bar shows at once. Otherwise a pulse stopped by
                    // activities is replaced by the notify bar. Each case clears
                    // stoppedByActivities.
                    if(!isShowed && SdkPrefs.getInstance(presenter.context).isAssistFirstShow()) {
                        presenter.needShow = true;
                        presenter.scaleAnimationStopped = false;
                        presenter.scaleAnimator = new AnimatorSet();
                        // Each axis goes 1 to 0.8 to 1 over 1200 ms and repeats twice, three
                        // pulses and about 3.6 s in all; ScaleAnimatorListener keeps idle off
                        // meanwhile.
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(presenter.floatWindowLayout, "scaleX", new float[] {1F, 0.8F, 1F});
                        scaleXAnimator.setRepeatCount(2);
                        scaleXAnimator.setDuration(1200L);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(presenter.floatWindowLayout, "scaleY", new float[] {1F, 0.8F, 1F});
                        scaleYAnimator.setRepeatCount(2);
                        scaleYAnimator.setDuration(1200L);
                        presenter.scaleAnimator.play(scaleXAnimator).with(scaleYAnimator);
                        presenter.scaleAnimator.addListener(new ScaleAnimatorListener( presenter));
                        presenter.scaleAnimator.start();
                        // The first-show flag is cleared as the pulse starts, so a later show does
                        // not start it again by this branch.
                        SdkPrefs.getInstance(presenter.context).setAssistFirstShow(false);
                        presenter.stoppedByActivities = false;
                    } else if(isShowed && SdkPrefs.getInstance(presenter.context).isAssistFirstShow()) {
                        presenter.refreshNotifyBar(false);
                        SdkPrefs.getInstance(presenter.context).setAssistFirstShow(false);
                        presenter.stoppedByActivities = false;
                    } else if(presenter.stoppedByActivities) {
                        presenter.stoppedByActivities = false;
                        presenter.refreshNotifyBar(true);
                    }
                }
            } else {
                // An idle view is restored only when it no longer fits its idle look. That means
                // an edge tab (state 2) that is not flush at x 0 or at the right limit, or a faded
                // icon (state 1) that has been moved into the edge band.
                if(presenter.assitState == 2) {
                    if(presenter.layoutParams.x != 0 && presenter.layoutParams.x != ApkUtil.getScreenWidth(presenter.context) - presenter.view.getMeasuredWidth())
                        presenter.resetView(null);
                } else if(presenter.assitState == 1 && (presenter.layoutParams.x <= presenter.edgeThreshold ||
                                          presenter.layoutParams.x >= ApkUtil.getScreenWidth(presenter.context) - presenter.view.getMeasuredWidth() - presenter.edgeThreshold))
                    presenter.resetView( null);
            }
            // While the pulse runs, arming idle is left to ScaleAnimatorListener.
            if(!presenter.animationRunning)
                presenter.scheduleAutoHide();
            break; 
        }

        // Delayed hide posted by AssitPresenter.hide with a positive delay.
        case 1: {
            String reason = (String)message.obj;
            presenter.hideImpl(reason);
            break; 
        }

        case 2: {
            boolean isLeftEdge;
            // Despite its name, isLeftEdge is true near either side edge. Example: with a 1080 px
            // screen, a 150 px view and a 150 px band, x from 0 to 150 or from 780 up counts as
            // edge.
            if(presenter.layoutParams.x <= presenter.edgeThreshold || presenter.layoutParams.x >= ApkUtil.getScreenWidth(presenter.context) - presenter.view.getMeasuredWidth() - presenter.edgeThreshold)
                isLeftEdge = true;
            else
                isLeftEdge = false;
            Log2.debug("AssitPresenter", (new StringBuilder("enterHideStateImpl, toAttachEdgeState = ")).append(isLeftEdge).toString());
            if(isLeftEdge) {
                // Skips when the tab state is already set, while an edge slide runs, or during the
                // pulse.
                if(presenter.assitState != 2 && (presenter.edgeAnimator == null || !presenter.edgeAnimator.isRunning()) && !presenter.animationRunning) {
                    presenter.assitState = 2;
                    presenter.edgeAnimator = new AnimatorSet();
                    int screenWidth = ApkUtil.getScreenWidth(presenter.context);
                    int assitPanelWidth = presenter.view.getMeasuredWidth();
                    int currentPanelX = presenter.layoutParams.x;
                    // The side is picked by the view centre. Example: x 100 with width 150 gives
                    // centre 175, left of 540, so the target is -150 and the view fully leaves the
                    // screen.
                    boolean leftEdge = (currentPanelX + assitPanelWidth / 2) < screenWidth / 2;
                    int targetX = leftEdge ? -assitPanelWidth : screenWidth;
                    ValueAnimator animator = ValueAnimator.ofFloat(new float[] {
                        0.0F, 1.0F
                    });
                    animator.addUpdateListener(new HideSlideUpdateListener(presenter, targetX, currentPanelX));
                    animator.addListener(new HideSlideEndListener(presenter, leftEdge));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(350L);
                    ValueAnimator animator2 = ValueAnimator.ofFloat(new float[] {
                        0.0F, 1.0F
                    });
                    animator2.addUpdateListener(new ShowSlideUpdateListener(presenter, leftEdge, screenWidth));
                    animator2.addListener(new ShowSlideEndListener(presenter));
                    animator2.setInterpolator(new AccelerateInterpolator());
                    animator2.setDuration(200L);
                    // The 500 ms delay and the 350 ms slide-out both start with the set, and the
                    // tab slide waits for both. So the tab slides in from 500 ms to 700 ms;
                    // HideSlideEndListener swaps the drawable at 350 ms.
                    presenter.edgeAnimator.play(animator2).after(500L).after(animator);
                    presenter.edgeAnimator.start();
                }
            } else if(presenter.assitState != 1 && (presenter.hideAnimator == null || !presenter.hideAnimator.isRunning())) {
                presenter.assitState = 1;
                presenter.hideAnimator = new AnimatorSet();
                ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(new float[] {
                    0.0F, 1.0F
                });
                fadeOutAnimator.addUpdateListener(new FadeUpdateListener(presenter));
                fadeOutAnimator.addListener(new FadeAnimatorListener(presenter));
                fadeOutAnimator.setDuration(500L);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(presenter.fadeOutStateView, "alpha", new float[] {
                    0.3F, 1.0F
                });
                alphaAnimator.addListener(new FadeOutStateListener(this.presenter));
                alphaAnimator.setDuration(200L);
                presenter.hideAnimator.play(fadeOutAnimator);
                presenter.hideAnimator.play(alphaAnimator).after(300L);
                presenter.hideAnimator.start();
            }
            break;
        }

        case 3: {
            Log2.debug("AssitPresenter", (new StringBuilder("hideAssitNotifyImpl")).toString());
            // Clearing notifyHideStopped makes the next refreshNotifyBar fetch a fresh item; idle
            // is then scheduled one second later.
            presenter.notifyHideStopped = false;
            presenter.notifyPresenter.hide();
            presenter.scheduleAutoHideDelayed(1000L);
            break;
        }
        }
    }

}
