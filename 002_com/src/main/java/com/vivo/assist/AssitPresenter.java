/*
 * Owns the floating assistant window: its layout params, position, idle state and animations, plus
 * the side panel and notify bar shown next to it. show and the idle timer post messages to
 * AssitHandler, which does the work on the main thread. Moves of the attached window go through
 * updatePosition, which can also send the position to the current client package through
 * CommandServer. resetView restores the full icon and cancels idle animations; 100 ms later
 * ResetViewRunnable re-clamps the position and runs a follow-up such as opening the panel or
 * notify bar. Idle is message 2 and is not armed while the panel or notify bar is open.
 */
package com.vivo.assist;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalrevex.apps.presenter.BasePresenter;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.AssitPosChangeCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

final class AssitPresenter extends ViewPresenter implements AssitDragCallback {
    AnimatorSet hideAnimator;
    AnimatorSet edgeAnimator;
    FloatingPanel panelPresenter;
    ImageView floatImageView;
    WindowManager windowManager;
    AssitNotifyPresenter notifyPresenter;
    AssitHandler handler;
    WindowManager.LayoutParams layoutParams;
    boolean statusBarOffsetEnabled;
    boolean assitShown = false;
    /**
     * 0 is the full view, 1 the faded icon, 2 the edge tab; set by AssitHandler message 2 and
     * returned to 0 by resetView and hideImpl.
     */
    int assitState = 0;
    View floatWindowLayout;
    /**
     * Width in pixels of the band next to each side edge inside which the view idles as an edge
     * tab.
     */
    int edgeThreshold = 0;
    /**
     * True while the first-show scale pulse runs, as set by ScaleAnimatorListener; it blocks
     * arming idle after a show.
     */
    boolean animationRunning = false;
    /**
     * Cleared by a tap; tells ScaleAnimatorListener whether the pulse end should show the notify
     * bar or only re-arm idle.
     */
    boolean needShow = true;
    /**
     * True from showNotifyBar until its delayed close runs; while set, refreshNotifyBar(true)
     * keeps the current notifyItem.
     */
    boolean notifyHideStopped = false;
    boolean scaleAnimationStopped = false;
    /**
     * Set by stopNotifyAnimation so the next activity-resume show can bring the notify bar back.
     */
    boolean stoppedByActivities = false;
    AssitNotifyItem notifyItem;
    AnimatorSet scaleAnimator;
    View notifyView;
    View fadeOutStateView;

    AssitPresenter(View anchor, FloatingPanel panelPresenter, AssitNotifyPresenter notifyPresenter) {
        super(anchor);
        statusBarOffsetEnabled = true;
        anchor.setOnTouchListener(new ViewTouchListener(this));
        this.panelPresenter = panelPresenter;
        this.notifyPresenter = notifyPresenter;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 
                WindowManager.LayoutParams.WRAP_CONTENT, ApkUtil.getWindowType(), 262696, PixelFormat.RGBA_8888);
        // LEFT|TOP gravity makes x and y absolute offsets from the top-left corner, which all
        // clamp and edge maths assume.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        handler = new AssitHandler(this, context);
        // 50 dp in pixels, e.g. 150 px at density 3.
        edgeThreshold = (int)(50F * ApkUtil.getDensity(context));
    }

    public final boolean isAssitShown() {
        return assitShown;
    }

    final void show(int viewX, int viewY, boolean show, boolean isUseStatusBarOffset, String reason) {
        Log2.debug("AssitPresenter", (new StringBuilder("show, ")).append(reason).append(", clientChanged = ").append(show).toString());
        // Pending show and hide messages are dropped so only the latest request takes effect.
        handler.removeMessages(0);
        handler.removeMessages(1);
        // A negative viewY means no given position. The view is placed a quarter of the way down
        // the usable height, e.g. 2400 / 4 = 600 when the status bar offset is used.
        if(viewY < 0) {
            int h = isUseStatusBarOffset ? 0 : ApkUtil.getStatusBarHeight(context);
            viewY = (ApkUtil.getScreenHeight(context) - h) / 4;
        }
        ShowParams showparams = new ShowParams();
        showparams.x = viewX;
        showparams.y = viewY;
        showparams.clientChanged = show;
        showparams.statusBarOffsetEnabled = isUseStatusBarOffset;
        showparams.reason = reason;
        Message message = new Message();
        message.what = 0;
        message.obj = showparams;
        handler.sendMessage(message);
    }

    /**
     * Drops every pending message, including idle and notify-close, before removing. A delay above
     * zero defers removal through message 1; otherwise it happens at once on the calling thread.
     */
    final void hide(long delay, String reason) {
        Log2.debug("AssitPresenter", (new StringBuilder("hide, ")).append(reason).append(", delay = ").append(delay).toString());
        handler.removeMessages(1);
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if(delay > 0L) {
            Message message = new Message();
            message.what = 1;
            message.obj = reason;
            handler.sendMessageDelayed(message, delay);
            return;
        } else {
            hideImpl(reason);
            return;
        }
    }

    /**
     * Closes the panel and notify bar and ends the pulse before removing the window; the
     * assitShown guard makes a second call skip removeView.
     */
    void hideImpl(String s) {
        panelPresenter.hide();
        notifyPresenter.hide();
        stopScaleAnimation();
        Log2.debug("AssitPresenter", (new StringBuilder("hideImpl, ")).append(s).append(", mAssitViewshow = ").append(assitShown).toString());
        if(assitShown) {
            windowManager.removeView(view);
            assitShown = false;
        }
        assitState = 0;
    }

    final void setNotifyVisible(boolean show) {
        notifyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the view fully on screen horizontally: with a 1080 px screen and a 150 px view, 1000
     * becomes 930 and -20 becomes 0.
     */
    float clampX(float f) {
        return Math.max(Math.min(f, ApkUtil.getScreenWidth(context) - view.getMeasuredWidth()), 0.0F);
    }

    /**
     * Same for y, less the status bar height when statusBarOffsetEnabled is false; if the view is
     * taller than the space, the result is 0.
     */
    float clampY(float f) {
        int i = statusBarOffsetEnabled ? 0 : ApkUtil.getStatusBarHeight(context);
        return Math.max(Math.min(f, ApkUtil.getScreenHeight(context) - i - view.getMeasuredHeight()), 0.0F);
    }

    @Override
    protected final void initView(View anchor) {
        fadeOutStateView = ResourceUtils.findViewByName("float_view_fade_out_state", view);
        floatImageView = (ImageView)ResourceUtils.findViewByName("float_view", view);
        notifyView = ResourceUtils.findViewByName("float_view_notify", view);
        floatWindowLayout = ResourceUtils.findViewByName("float_window_layout", view);
        anchor.setOnClickListener(new AssitClickListener(this));
    }

    @Override
    public final void hideEverything() {
        resetView(null);
        panelPresenter.hide();
        stopScaleAnimation();
        if(notifyPresenter != null && notifyPresenter.isShowing())
            notifyPresenter.hide();
    }

    @Override
    public final void moveBy(float dx, float dy) {
        updatePosition((int)(clampX((float)layoutParams.x + dx) + 0.5F), 
                                      (int)(clampY((float)layoutParams.y + dy) + 0.5F), false);
    }

    @Override
    public final void snapToEdge() {
        if(layoutParams.x <= edgeThreshold || layoutParams.x >= ApkUtil.getScreenWidth(context) - view.getMeasuredWidth() - edgeThreshold) {
            scheduleAutoHideDelayed(100L);
        } else {
            scheduleAutoHide();
        }
        updatePosition(layoutParams.x, layoutParams.y, true);
    }

    @Override
    protected final void bindData(Object obj) {
    }

    @Override
    public final void onOutsideClick() {
        if(panelPresenter != null && panelPresenter.isShown()) {
            Log2.debug("AssitPresenter", (new StringBuilder("onAssitOutsideClick, mAssitPanelPresenter!=null")).toString());
            panelPresenter.hide();
            scheduleAutoHide();
        }
        if(notifyPresenter != null && notifyPresenter.isShowing()) {
            Log2.debug("AssitPresenter", (new StringBuilder("onAssitOutsideClick, mAssitNotifyPresenter!=null")).toString());
            notifyPresenter.hide();
            scheduleAutoHide();
        }
    }

    /**
     * Params change only while the window is attached, but a report still sends layoutParams, so a
     * report made while hidden carries the last known position.
     */
    final void updatePosition(int newX, int newY, boolean reportToClient) {
        if(assitShown) {
            layoutParams.x = newX;
            layoutParams.y = newY;
            windowManager.updateViewLayout(view, layoutParams);
        }
        String pkg = AssitManager.getInstance(context).getCurrentClientPkg();
        // Nothing is sent without a client package or when reportToClient is false, as for drag
        // steps and animation frames.
        if(!reportToClient || TextUtils.isEmpty(pkg)) {
            return;
        } else {
            AssitPosChangeCallBack cmd;
            (cmd = new AssitPosChangeCallBack()).setCommandParams(layoutParams.x, layoutParams.y);
            CommandServer.getInstance(context).sendCommandToClient(pkg, cmd);
            return; 
        }
    }

    /**
     * Arms idle after 2 s; replacing any pending message 2 restarts the countdown on each call.
     */
    final void scheduleAutoHide() {
        if(panelPresenter.isShown() || notifyPresenter.isShowing())
            return;
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 2000L);
    }

    /**
     * Same as scheduleAutoHide with a caller-chosen delay.
     */
    void scheduleAutoHideDelayed(long delay) {
        if(panelPresenter.isShown() || notifyPresenter.isShowing())
            return;
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, delay);
    }

    /**
     * Animators are cancelled before the icon is restored because cancelling fires end callbacks,
     * such as HideSlideEndListener and FadeAnimatorListener, that swap the image or hide the icon.
     * r runs in ResetViewRunnable 100 ms later, while the state is 0 at once.
     */
    void resetView(Runnable r) {
        if(hideAnimator != null)
            hideAnimator.cancel();
        if(edgeAnimator != null)
            edgeAnimator.cancel();
        handler.removeMessages(2);
        if(fadeOutStateView != null) {
            fadeOutStateView.setVisibility(View.GONE);
        }
        if(floatImageView != null) {
            floatImageView.setVisibility(View.VISIBLE);
            floatImageView.setImageDrawable(ResourceUtils.getDrawable("vivo_assit_view_bg"));
        }
        // Only a visible notify dot needs its alpha restored, as FadeUpdateListener only changes
        // it then.
        if(notifyView != null && notifyView.getVisibility() == 0)
            notifyView.setAlpha(1.0F);
        // clear FLAG_LAYOUT_NO_LIMITS; it is set again once the reset has settled
        layoutParams.flags = layoutParams.flags & 0xfffffdff;
        updatePosition(layoutParams.x, layoutParams.y, false);
        handler.postDelayed(new ResetViewRunnable(this, r), 100L);
        assitState = 0;
    }

    /**
     * The flag is set before end() because end() triggers ScaleAnimatorListener.onAnimationEnd,
     * which reads it and so skips showing the notify bar.
     */
    private void stopScaleAnimation() {
        scaleAnimationStopped = true;
        if(scaleAnimator != null)
            scaleAnimator.end();
    }

    /**
     * Ends a running pulse and drops the pending item. stoppedByActivities is set even with no
     * pulse, so a later [Activity Resume] show brings the notify bar back.
     */
    public final void stopNotifyAnimation() {
        if(scaleAnimator != null && scaleAnimator.isRunning()) {
            stopScaleAnimation();
            notifyItem = null;
        }
        stoppedByActivities = true;
        Log2.debug("AssitPresenter", (new StringBuilder("stopNotifyAnimationByActivities, mIsScaleAnimationStopByActivities = ")).append(stoppedByActivities).toString());
    }

    /**
     * Places the notify bar beside the icon on the side with more room, centred on it vertically,
     * using the same shift-to-fit maths as PanelLayoutRunnable.
     */
    public final void showNotifyBar(AssitNotifyItem notifyItem) {
        Log2.debug("AssitPresenter", (new StringBuilder("showNotifyBar")).toString());
        ((BasePresenter) notifyPresenter).bind(notifyItem);
        int screenWidth = ApkUtil.getScreenWidth(context);
        int viewWidth = view.getMeasuredWidth();
        float centerX = (float)layoutParams.x + (float)viewWidth * 0.5F;
        float halfWidth = (float)screenWidth * 0.5F;
        int notifyPanelWidth = notifyPresenter.getWidth();
        int notifyPanelHeight = ResourceUtils.getDimension("vivo_pay_notify_height");
        int verticalOffset = layoutParams.y + view.getMeasuredHeight() / 2 - notifyPanelHeight / 2;
        if(centerX <= halfWidth) {
            int closePanelXoffset = (screenWidth - layoutParams.x - viewWidth) - notifyPanelWidth;
            if(closePanelXoffset < 0) {
                updatePosition(layoutParams.x + closePanelXoffset, layoutParams.y, true);
            }
            notifyPresenter.setBackground(ResourceUtils.getDrawable("vivo_assit_view_panel_bg"));
            notifyPresenter.show(layoutParams.x + view.getMeasuredWidth(), verticalOffset);
        } else {
            int closePanelXoffset = layoutParams.x - notifyPanelWidth;
            if(closePanelXoffset < 0) {
                updatePosition(layoutParams.x - closePanelXoffset, layoutParams.y, true);
            }
            notifyPresenter.setBackground(ResourceUtils.getDrawable("vivo_assit_view_panel_bg_reverse"));
            notifyPresenter.show(layoutParams.x - notifyPanelWidth, verticalOffset);
        }
        // With the bar showing, idle is cancelled and message 3 closes it after 5 s;
        // notifyHideStopped marks that close as pending.
        if(notifyPresenter == null || notifyPresenter.isShowing()) {
            Log2.debug("AssitPresenter", (new StringBuilder("hideAssitNotify")).toString());
            notifyHideStopped = true;
            handler.removeMessages(3);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(3, 5000L);
        } else {
            Log2.debug("AssitPresenter", (new StringBuilder("mAssitNotifyPresenter == null or mAssitNotifyPresenter is not show")).toString());
        }
    }

    /**
     * Keeps the current item only when flag is true, the close is pending and an item exists;
     * otherwise it asks AssitManager again. With an item, the bar shows after resetView's 100 ms;
     * without one, idle is armed.
     */
    void refreshNotifyBar(boolean flag) {
        if(!notifyHideStopped || !flag || notifyItem == null) {
            notifyItem = AssitManager.getInstance(context).getAssitNotifyItem();
        }
        Log2.debug("AssitPresenter", (new StringBuilder("showNotifyBar, mIsNotifyHideStop = ")).append(notifyHideStopped).append(" isStopByActivities = ").append(flag).toString());
        if(notifyItem != null) {
            Log2.debug("AssitPresenter", (new StringBuilder("mAssitNotifyItem != null")).toString());
            resetView(new ShowNotifyRunnable(this));
        } else {
            scheduleAutoHide();
        }
    }
}
