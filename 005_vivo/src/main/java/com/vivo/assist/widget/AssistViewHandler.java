/*
 * Runs an AssistView's floating-button motion on the handler's thread, one message code at a time.
 * Codes 2 and 5 each move the static AssistView.rawX by one pixel, either sliding the button out
 * past the left or right screen edge or back in, and pass the new position to
 * mAssistiveManager.updateHideAssistButtonPos. Once a limit is reached, they switch the running
 * tasks instead of moving. Codes 1 and 3 park the button half off the left edge, code 4 switches
 * tasks, and codes 6 and 7 run fade animations from layout resources. The side comes from the
 * static misLeftAlign and the per-view misRightAlign, and left is checked first.
 */
package com.vivo.assist.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Utils.MResource;

final class AssistViewHandler extends Handler {
    private AssistView assistView;

    AssistViewHandler(AssistView assistView){
        this.assistView = assistView;
    }

    /**
     * Codes other than 1 to 7 match no case, so they are only logged.
     */
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Log.i("AssistView", "msg.what" + message.what);
        switch (message.what) {
            case 1: {
                TranslateAnimation animation = new TranslateAnimation(0.1f,
                        100.0f, 0.1f, 100.0f);
                animation.setDuration(1000L);
                // Fades the view in from 10% to full opacity, then places it with its left half
                // off screen. x is minus half the width, and y centres the view on rawY: width
                // 100, height 80 and rawY 500 give (-50, 460).
                assistView.applyAnimation(new AlphaAnimation(0.1f, 1.0f));
                assistView.mAssistiveManager.updateHideAssistButtonPos(-assistView.getWidth() / 2, AssistView.rawY
                        - assistView.getHeight() / 2);
                break;
            }
            case 2:
                Log.i("AssistView", "AssistView" + AssistView.misLeftAlign + "misRightAlign"
                        + assistView.misRightAlign + "hidex" + assistView.hidex
                        + "getWidth() / 2" + assistView.getWidth() / 2
                        + "mShowPanelLoading" + assistView.mShowPanelLoading);
                // Slide-out step: each message moves rawX one pixel toward the edge, so the slide
                // speed is set by how often code 2 arrives. If both alignment flags are set, the
                // left branch runs.
                if (AssistView.misLeftAlign) {
                    AssistView.rawX--;
                    Log.i("AssistivePointmisLeftAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth() / 2" + assistView.getWidth() / 2 + "mShowPanelLoading" + assistView.mShowPanelLoading);
                    // The stop limit depends on mFirstLoading: -width while first loading,
                    // -width/2 otherwise. With width 100 and rawX starting at 0, the non-first
                    // case stops when rawX reaches -50. The last position sent used rawX -49, so x
                    // = -49 - 50 = -99.
                    if (assistView.mFirstLoading) {
                        if (AssistView.rawX <= -assistView.getWidth()) {
                            // At the limit, both movement tasks stop and the hide task starts.
                            // Returning here skips the position update, so the view stays where
                            // the previous step put it.
                            assistView.stopTask();
                            assistView.stopUpdateTask();
                            assistView.startHideUpdateTask();
                            return;
                        }
                    } else if (!assistView.mFirstLoading && AssistView.rawX <= -assistView.getWidth() / 2) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                    assistView.updatePositionY(AssistView.rawY);
                    assistView.getLocationOnScreen(assistView.mLocation);
                    Log.i("AssistivePointmisLeftAlign", "location[1]" + assistView.mLocation[1]);
                    // While first loading, rawX and rawY are used as the window position directly.
                    // Otherwise rawX is treated as the button's centre, hence the -width/2, and y
                    // comes from the view's current on-screen location instead of rawY.
                    if (assistView.mFirstLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX, AssistView.rawY);
                    } else if (assistView.mShowPanelLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX
                                - assistView.getWidth() / 2, assistView.mLocation[1]);
                    } else {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX
                                - assistView.getWidth() / 2, assistView.mLocation[1]);
                    }
                } else if (assistView.misRightAlign) {
                    // Mirror of the left case: rawX grows by one per message.
                    AssistView.rawX++;
                    Log.i("AssistivePointmisRightAlign", "rawY  - getHeight() / 2"
                            + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX
                            + "getWidth() / 2" + assistView.getWidth() / 2);
                    if (assistView.mFirstLoading) {
                        // Right-side limits are measured against the display width: width/2 short
                        // of the right edge while first loading, width/2 past it otherwise.
                        // Example: with display 1080 and width 100, the non-first case stops at
                        // rawX 1130, and the last x sent is 1129 - 50 = 1079.
                        if (AssistView.rawX >= assistView.mAssistiveManager.getGetDisplayWidth() - assistView.getWidth() / 2) {
                            assistView.stopTask();
                            assistView.stopUpdateTask();
                            assistView.startHideUpdateTask();
                            return;
                        }
                    } else if (!assistView.mFirstLoading
                            && AssistView.rawX >= assistView.mAssistiveManager.getGetDisplayWidth() + assistView.getWidth() / 2) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                    assistView.getLocationOnScreen(assistView.mLocation);
                    assistView.updatePositionY(AssistView.rawY);
                    // Unlike the left side, the first-loading position here still subtracts half
                    // the width from rawX.
                    if (assistView.mFirstLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX
                                - assistView.getWidth() / 2, AssistView.rawY);
                    } else if (assistView.mShowPanelLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX
                                - assistView.getWidth() / 2, assistView.mLocation[1]);
                    } else {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX
                                - assistView.getWidth() / 2, assistView.mLocation[1]);
                    }
                }
                break;

            case 3:
                // Same placement as code 1, without the fade-in.
                assistView.mAssistiveManager.updateHideAssistButtonPos(-assistView.getWidth() / 2, AssistView.rawY - assistView.getHeight() / 2);
                break;
            case 4:
                assistView.startUpdateTask();
                assistView.stopTask();
                break;

            case 5:
                // Slide-in step, the reverse of code 2: rawX moves one pixel back toward the
                // screen per message. No updatePositionY call is made in this case.
                if (AssistView.misLeftAlign) {
                    AssistView.rawX++;
                    Log.i("AssistivePointmisLeftAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth()/2" + assistView.getWidth() / 2 + "misLeftAlign" + AssistView.rawX + "mFirstLoading" + assistView.mFirstLoading + "mShowPanelLoading" + assistView.mShowPanelLoading + "mAssistiveManager.getGetDisplayWidth()" + assistView.mAssistiveManager.getGetDisplayWidth());
                    // On the left, the slide-in ends once rawX is back at 0 while first loading,
                    // or at width/2 otherwise. Then mHidden is cleared and the hide task stopped,
                    // and no position is sent for that last step.
                    if (assistView.mFirstLoading) {
                        if (AssistView.rawX >= 0) {
                            assistView.mHidden = false;
                            assistView.stopHideUpdateTask();
                            return;
                        }
                    } else if (AssistView.rawX >= assistView.getWidth() / 2) {
                        assistView.mHidden = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                    assistView.getLocationOnScreen(assistView.mLocation);
                    if (assistView.mFirstLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX, AssistView.rawY);
                    } else if (assistView.mShowPanelLoading) {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.mLocation[1]);
                    } else {
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.mLocation[1]);
                    }
                } else if (assistView.misRightAlign) {
                    AssistView.rawX--;
                    Log.i("AssistivePointmisRightAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth()/2" + assistView.getWidth() / 2 + "misLeftAlign" + AssistView.rawX + "mFirstLoading" + assistView.mFirstLoading + "mShowPanelLoading" + assistView.mShowPanelLoading + "mAssistiveManager.getGetDisplayWidth()" + assistView.mAssistiveManager.getGetDisplayWidth());
                    // On the right, the slide-in ends once rawX drops below the display width
                    // minus the full width (first loading) or minus half the width (otherwise).
                    // These tests are strict, where the left side uses >=.
                    if (assistView.mFirstLoading) {
                        if (AssistView.rawX < assistView.mAssistiveManager.getGetDisplayWidth() - assistView.getWidth()) {
                            assistView.mHidden = false;
                            assistView.stopHideUpdateTask();
                            return;
                        }
                    } else if (!assistView.mFirstLoading
                            && AssistView.rawX < assistView.mAssistiveManager.getGetDisplayWidth() - assistView.getWidth() / 2) {
                        assistView.mHidden = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                    assistView.getLocationOnScreen(assistView.mLocation);
                    // On this side, the first-loading position uses rawX unshifted but takes y
                    // from the on-screen location rather than from rawY.
                    if (assistView.mFirstLoading) {
                        Log.i("AssistivePointmisRightAlign", "mFirstLoading" + "rawX- 165" + (AssistView.rawX - 165));

                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX, assistView.mLocation[1]);
                    } else if (assistView.mShowPanelLoading) {
                        Log.i("AssistivePointmisRightAlign", "mFirstLoading" + "rawX- 165" + (AssistView.rawX - 165));
                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.mLocation[1]);
                    } else {
                        Log.i("AssistivePointmisRightAlign", "rawX" + "- 165" + (AssistView.rawX - 165));

                        assistView.mAssistiveManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.mLocation[1]);
                    }
                }
                break;

            case 6:
                // The whole fade is skipped when mTask is null.
                if (assistView.mTask == null)
                    return;
                assistView.stopTask();
                Log.i("AssistView", "AssistView" + 6);
                // Fades out the small window layout, the right notification icon when it is
                // visible, and mAlphaView, then starts the task that hides the background layout.
                // One interpolator instance serves both animations, and the same notification-fade
                // Animation object is started on both the icon and mAlphaView.
                Animation hidealphaAnimation = AnimationUtils.loadAnimation(assistView.mContext,
                        MResource.getIdByName(assistView.mContext, "anim",  "floatview_hide_alpha_anim"));
                Animation baihidealphaAnimation = AnimationUtils.loadAnimation(assistView.mContext,
                        MResource.getIdByName(assistView.mContext, "anim",  "floatview_notification_hide_alpha_anim"));
                LinearInterpolator alpha_linearInterpolator = new LinearInterpolator();
                hidealphaAnimation.setInterpolator(alpha_linearInterpolator);
                baihidealphaAnimation.setInterpolator(alpha_linearInterpolator);
                LinearLayout smallBallon = (LinearLayout) assistView.findViewById(MResource.getIdByName(assistView.mContext, "id", "small_window_layout"));
                smallBallon.startAnimation(hidealphaAnimation);
                if (((ImageView)assistView.findViewById(MResource.getIdByName(assistView.mContext, "id", "float_window_notification_icon_right"))).getVisibility() == View.VISIBLE)
                    ((ImageView)assistView.findViewById(MResource.getIdByName(assistView.mContext, "id", "float_window_notification_icon_right"))).startAnimation(baihidealphaAnimation);
                assistView.mAlphaView.startAnimation(baihidealphaAnimation);
                assistView.startAssistBgLayoutHideTask();
                break;

            // Starts the same fade on mAlphaView that AssistViewAnimationListener starts when an
            // animation ends.
            case 7: {
                Animation animation = AnimationUtils.loadAnimation(assistView.mContext,
                        MResource.getIdByName(assistView.mContext, "anim", "floatview_alpha_anim"));
                animation.setInterpolator(new LinearInterpolator());
                assistView.mAlphaView.startAnimation(animation);
                break;
            }
        }
    }
}
