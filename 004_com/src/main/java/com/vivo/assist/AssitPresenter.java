/*
 * Controls a floating assist button in a window of its own, plus the item panel and notify bar
 * placed beside it. Show and hide requests go through handler messages (0 carries an AssistState,
 * 1 a delayed hide reason), and touches arrive through AssistTouchCallback. After touches and
 * shows, scheduleShow posts message 2 after 2 s; hideFloatView and showNotifyBar cancel it.
 * enterHideStateImpl fades the button or slides it to the nearest edge, recorded in state, and
 * hideFloatView undoes either. layoutParams.x and y are the shared position used for clamping,
 * popup placement and client reports.
 */
package com.vivo.assist;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.AssitPosChangeCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

final class AssitPresenter extends BasePresenter implements AssistTouchCallback {
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    /**
     * Receives messages 0 to 3 posted here. Each show or hide first removes the pending messages
     * it would conflict with.
     */
    AssistHandler handler;

    AssitPanelPresenter panelPresenter;
    NotifyPresenter notifyPresenter;

    /**
     * True only between addView in showImpl and removeView in hideImpl. moveTo skips window
     * updates while it is false.
     */
    boolean viewShown = false;
    /**
     * Copied from each show request. When false, clampY lowers the bottom limit by the status bar
     * height.
     */
    boolean ignoreStatusBar = true;

    View fadeOutView;
    ImageView floatIcon;
    View notifyView;
    View layoutView;

    AnimatorSet hideAnimator;
    AnimatorSet edgeAnimator;

    // 0: normal, 1: faded, 2: hidden at the screen edge
    int state = 0;
    /**
     * Pixel distance from either side within which the button counts as near the edge, for the
     * snap, fade and slide decisions.
     */
    int edgeThreshold = 0;
    boolean starting = false;
    boolean allowScale = true;
    AnimatorSet scaleAnimator;
    boolean animCancelled = false;
    /**
     * Set by stopScaleAnimation. showImpl reads it on an activity-resume show and clears it once
     * it has pulsed or shown the notify bar.
     */
    boolean stoppedByActivities = false;
    /**
     * True while a shown notify bar waits for its 5 s auto-hide. It lets showNotifyWhenReady reuse
     * the cached notifyItem.
     */
    boolean notifyHideStopped = false;
    NotifyItem notifyItem;

    AssitPresenter(View view, AssitPanelPresenter panelPresenter,
                               NotifyPresenter notifyPresenter) {
        super(view);
        view.setOnTouchListener(new AssistTouchListener(this));

        this.panelPresenter = panelPresenter;
        this.notifyPresenter = notifyPresenter;
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        // Both sizes are WRAP_CONTENT (-2), so the window takes the button's measured size. x and
        // y stay 0 until the first show.
        this.layoutParams = new WindowManager.LayoutParams(-2, -2, SdkUtils.getWindowType(),
                262696, 1);
        this.layoutParams.gravity = 51;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.handler = new AssistHandler(this, this.context);
        // 50 dp in pixels; at density 3.0 this is 150 px.
        this.edgeThreshold = (int) (SdkUtils.getDensity(this.context) * 50.0f);
    }

    @Override
    protected final void initViews(View view) {
        this.fadeOutView = ResourceUtil.findView("float_view_fade_out_state", this.view);
        this.floatIcon = (ImageView) ResourceUtil.findView("float_view", this.view);
        this.notifyView = ResourceUtil.findView("float_view_notify", this.view);
        this.layoutView = ResourceUtil.findView("float_window_layout", this.view);
        // The click listener sits on the root view, so a tap anywhere on the button opens or
        // closes the panel.
        view.setOnClickListener(new AssitViewClickListener(this));
    }

    final void setNotifyVisible(boolean visible) {
        this.notifyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final boolean isShown() {
        return this.viewShown;
    }

    final void showAssit(int x, int y, boolean clientChanged, boolean ignoreStatusBar, String reason) {
        LogUtil.d("AssitPresenter", "show, " + reason + ", clientChanged = " + clientChanged);
        // Pending show and delayed-hide messages are dropped, so a hide queued earlier cannot
        // remove the button after this show.
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        // A negative y picks a quarter of the usable height. On a 1920 px screen with the status
        // bar ignored this gives 480.
        if (y < 0) {
            int statusBarHeight = ignoreStatusBar ? 0 : SdkUtils.getStatusBarHeight(this.context);
            y = (SdkUtils.getScreenHeight(this.context) - statusBarHeight) / 4;
        }
        // clientChanged and ignoreStatusBar travel in the isDragging and isEnabled fields, and
        // showImpl reads them back under those names.
        AssistState assistState = new AssistState();
        assistState.x = x;
        assistState.y = y;
        assistState.isDragging = clientChanged;
        assistState.isEnabled = ignoreStatusBar;
        assistState.label = reason;
        Message message = new Message();
        message.what = 0;
        message.obj = assistState;
        this.handler.sendMessage(message);
    }

    /**
     * Removes every pending message 0 to 3, so no show or timer fires later. A positive delay
     * posts message 1 with the reason; zero or a negative delay hides at once.
     */
    final void hideAssit(long delay, String reason) {
        LogUtil.d("AssitPresenter", "hide, " + reason + ", delay = " + delay);
        this.handler.removeMessages(1);
        this.handler.removeMessages(0);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        if (delay > 0) {
            Message message = new Message();
            message.what = 1;
            message.obj = reason;
            this.handler.sendMessageDelayed(message, delay);
        } else {
            this.hideImpl(reason);
        }
    }

    /**
     * The panel, notify bar and pulse are torn down even when the button is not in the window. The
     * viewShown check means a second call skips removeView, and state returns to 0 for the next
     * show.
     */
    void hideImpl(String reason) {
        this.panelPresenter.hide();
        this.notifyPresenter.hide();
        this.cancelScaleAnimation();
        LogUtil.d("AssitPresenter", "hideImpl, " + reason + ", mAssitViewshow = " + this.viewShown);
        if (this.viewShown) {
            this.windowManager.removeView(this.view);
            this.viewShown = false;
        }
        this.state = 0;
    }

    /**
     * Keeps the whole button on screen horizontally. With a 1080 px screen and a 120 px view, x =
     * 1000 becomes 960 and x = -5 becomes 0. A view wider than the screen gives a negative upper
     * bound, and max then forces 0.
     */
    float clampX(float x) {
        int screenWidth = SdkUtils.getScreenWidth(this.context);
        int measuredWidth = this.view.getMeasuredWidth();
        return Math.max(Math.min(x, (float) (screenWidth - measuredWidth)), 0);
    }

    float clampY(float y) {
        int statusHeight = this.ignoreStatusBar ? 0 : SdkUtils.getStatusBarHeight(this.context);
        int screenHeight = SdkUtils.getScreenHeight(this.context);
        int measuredHeight = this.view.getMeasuredHeight();
        return Math.max(Math.min(y, (float) (screenHeight - statusHeight - measuredHeight)), 0);
    }

    @Override
    public final void onDragStart() {
        // Before dragging, the button is brought back to full view and message 2 is removed. The
        // panel, pulse and notify bar are closed so they do not stay at the old spot.
        this.hideFloatView(null);
        this.panelPresenter.hide();
        this.cancelScaleAnimation();
        if (this.notifyPresenter != null && this.notifyPresenter.isShown()) {
            this.notifyPresenter.hide();
        }
    }

    @Override
    public final void onDrag(float dx, float dy) {
        // Each delta is added to the current window position and clamped. Because clamping keeps
        // the value at 0 or above, adding 0.5 before truncation rounds to nearest, so 10.6 becomes
        // 11. No client report is sent during the drag.
        float newX = clampX(((float) this.layoutParams.x) + dx);
        float newY = clampY(((float) this.layoutParams.y) + dy);
        this.moveTo((int) (newX + 0.5f), (int) (newY + 0.5f), false);
    }

    @Override
    public final void onTouchEnd() {
        // Away from both edges the idle timer runs 2 s; near an edge it runs 100 ms. With 1080 px
        // width, a 120 px view and a 150 px threshold, x = 200 lies between 150 and 810 and gets 2
        // s, while x = 100 gets 100 ms.
        if (this.layoutParams.x > this.edgeThreshold
                && this.layoutParams.x < SdkUtils.getScreenWidth(this.context) - this.view.getMeasuredWidth() - this.edgeThreshold) {
            this.scheduleShow();
        } else {
            this.scheduleShowDelayed(100);
        }
        // Re-applies the final position with notifyClient true, so the client is told the spot
        // once, at release.
        this.moveTo(this.layoutParams.x, this.layoutParams.y, true);
    }

    @Override
    public final void onOutsideTouch() {
        // When both popups are open, the first scheduleShow returns early because the notify bar
        // is still shown. The second call then posts the timer.
        if (this.panelPresenter != null && this.panelPresenter.isShown()) {
            LogUtil.d("AssitPresenter", "onAssitOutsideClick, mAssitPanelPresenter!=null");
            this.panelPresenter.hide();
            this.scheduleShow();
        }
        if (this.notifyPresenter != null && this.notifyPresenter.isShown()) {
            LogUtil.d("AssitPresenter", "onAssitOutsideClick, mAssitNotifyPresenter!=null");
            this.notifyPresenter.hide();
            this.scheduleShow();
        }
    }

    /**
     * The window moves only while the button is shown. The client report needs notifyClient and a
     * non-empty package, and it sends whatever layoutParams hold at that point.
     */
    final void moveTo(int x, int y, boolean notifyClient) {
        if (this.viewShown) {
            this.layoutParams.x = x;
            this.layoutParams.y = y;
            this.windowManager.updateViewLayout(this.view, this.layoutParams);
        }
        String clientPkg = UnionManager.getInstance(this.context).getCurrentClientPkg();
        if (notifyClient && !TextUtils.isEmpty(clientPkg)) {
            AssitPosChangeCallBack callBack = new AssitPosChangeCallBack();
            callBack.setCommandParams(this.layoutParams.x, this.layoutParams.y);
            CommandServer.getInstance(this.context).sendCommandToClient(clientPkg, callBack);
        }
    }

    /**
     * Restarts the 2 s timer for message 2, but not while the panel or notify bar is open.
     * removeMessages first keeps at most one timer pending.
     */
    final void scheduleShow() {
        if (this.panelPresenter.isShown()) {
            LogUtil.d("AssitPresenter", "Panel show");
            return;
        }
        if (this.notifyPresenter.isShown()) {
            LogUtil.d("AssitPresenter", "Notify show");
            return;
        }
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 2000);
    }

    private void scheduleShowDelayed(long delay) {
        if (this.panelPresenter.isShown()) {
        } else if (this.notifyPresenter.isShown()) {
        } else {
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessageDelayed(2, delay);
        }
    }

    /**
     * Brings the button back to its normal look from either hidden state. Both animators are
     * cancelled and message 2 is removed, so nothing re-hides it mid-restore.
     */
    void hideFloatView(Runnable runnable) {
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
        }
        if (this.edgeAnimator != null) {
            this.edgeAnimator.cancel();
        }
        this.handler.removeMessages(2);
        if (this.fadeOutView != null) {
            this.fadeOutView.setVisibility(View.GONE);
        }
        if (this.floatIcon != null) {
            this.floatIcon.setVisibility(View.VISIBLE);
            this.floatIcon.setImageDrawable(ResourceUtil.getDrawable("vivo_assit_view_bg"));
        }
        if (this.notifyView != null && this.notifyView.getVisibility() == View.VISIBLE) {
            this.notifyView.setAlpha(1.0f);
        }
        // Clears only the bit with value 512 in the window flags. moveTo then pushes the changed
        // flags at the same position without telling the client.
        this.layoutParams.flags &= -513;
        this.moveTo(this.layoutParams.x, this.layoutParams.y, false);
        // Callers pass AssitNotifyRunnable or AssistShowRunnable here. It is wrapped in
        // AssistMoveRunnable and posted 100 ms later.
        this.handler.postDelayed(new AssistMoveRunnable(this, runnable), 100);
        this.state = 0;
    }

    /**
     * animCancelled must be set before end(), because end() calls the listeners' onAnimationEnd
     * right away. This way the end callback sees the pulse as cancelled and does not start it
     * again.
     */
    private void cancelScaleAnimation() {
        this.animCancelled = true;
        if (this.scaleAnimator != null) {
            this.scaleAnimator.end();
        }
    }

    /**
     * Runs the pulse again; AssistAnimatorListener calls it at each end until the pulse is cancelled.
     */
    void restartScaleAnimation() {
        this.scaleAnimator.start();
    }

    /**
     * The stop flag is set even when no pulse was running. The cached notify item is dropped only
     * if a running pulse was cut short.
     */
    public final void stopScaleAnimation() {
        if (this.scaleAnimator != null && this.scaleAnimator.isRunning()) {
            this.cancelScaleAnimation();
            this.notifyItem = null;
        }
        this.stoppedByActivities = true;
        LogUtil.d("AssitPresenter", "stopNotifyAnimationByActivities, mIsScaleAnimationStopByActivities = " + this.stoppedByActivities);
    }

    /**
     * Places the bar beside the button the same way showPanel places the panel. It uses the fixed
     * notify height dimension for vertical centring.
     */
    public final void showNotifyBar(NotifyItem notifyItem) {
        LogUtil.d("AssitPresenter", "showNotifyBar");
        this.notifyPresenter.bind(notifyItem);
        int screenWidth = SdkUtils.getScreenWidth(this.context);
        int assitViewWidth = this.view.getMeasuredWidth();
        float assitCenterX = ((float) this.layoutParams.x) + (0.5f * ((float) assitViewWidth));
        float screenHalf = 0.5f * ((float) screenWidth);
        int notifyWidth = this.notifyPresenter.getMeasuredWidth();
        int notifyHeight = ResourceUtil.getDimen("vivo_pay_notify_height");
        int notifyY = (this.layoutParams.y + (this.view.getMeasuredHeight() / 2)) - (notifyHeight / 2);
        int notifyX;
        if (assitCenterX <= screenHalf) {
            // This is the room left right of the button and bar. A negative value shifts the
            // button left by that amount: screen 1080, x 300, view 120 and bar 700 give -40, and
            // the button moves to 260.
            notifyX = (screenWidth - this.layoutParams.x) - assitViewWidth - notifyWidth;
            if (notifyX < 0) {
                this.moveTo(this.layoutParams.x + notifyX, this.layoutParams.y, true);
            }
            this.notifyPresenter.setBackground(ResourceUtil.getDrawable("vivo_assit_view_panel_bg"));
            this.notifyPresenter.showAt(this.layoutParams.x + this.view.getMeasuredWidth(), notifyY);
        } else {
            // This is the room left of the button. If it is negative, the button moves right to x
            // = notifyWidth, so the bar starts at 0.
            notifyX = this.layoutParams.x - notifyWidth;
            if (notifyX < 0) {
                this.moveTo(this.layoutParams.x - notifyX, this.layoutParams.y, true);
            }
            this.notifyPresenter.setBackground(ResourceUtil.getDrawable("vivo_assit_view_panel_bg_reverse"));
            this.notifyPresenter.showAt(this.layoutParams.x - notifyWidth, notifyY);
        }
        if (this.notifyPresenter != null && !this.notifyPresenter.isShown()) {
            LogUtil.d("AssitPresenter", "mAssitNotifyPresenter == null or mAssitNotifyPresenter is not show");
        } else {
            LogUtil.d("AssitPresenter", "hideAssitNotify");
            // Only a bar that is actually shown gets the 5 s auto-hide (message 3). Message 2 is
            // removed so the button does not fade while the bar is attached.
            this.notifyHideStopped = true;
            this.handler.removeMessages(3);
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessageDelayed(3, 5000);
        }
    }

    /**
     * The cached item is reused only when notifyHideStopped is still set, the caller passes true
     * and an item is cached; otherwise UnionManager supplies a fresh one. With an item, the button
     * is restored first and AssistShowRunnable follows the 100 ms post. Without one, the idle
     * timer restarts.
     */
    void showNotifyWhenReady(boolean stoppedByActivities) {
        if (!this.notifyHideStopped || !stoppedByActivities || this.notifyItem == null) {
            this.notifyItem = UnionManager.getInstance(this.context).getAssitNotifyItem();
        }
        LogUtil.d("AssitPresenter", "showNotifyBar, mIsNotifyHideStop = " + this.notifyHideStopped + " isStopByActivities = " + stoppedByActivities);
        if (this.notifyItem != null) {
            LogUtil.d("AssitPresenter", "mAssitNotifyItem != null");
            this.hideFloatView(new AssistShowRunnable(this));
        } else {
            this.scheduleShow();
        }
    }

    @Override
    protected final void bindData(Object data) {
    }

    // Shows the panel beside the float view, on the side with more room.
    void showPanel() {
        int screenWidth = SdkUtils.getScreenWidth(this.context);
        int assitWidth = this.view.getMeasuredWidth();
        // The side is chosen by the button's centre. At or left of mid-screen the panel opens to
        // the right; otherwise it opens to the left.
        float assitCenterX = ((float) this.layoutParams.x) + (0.5f * ((float) assitWidth));
        float screenHalf = 0.5f * ((float) screenWidth);
        int panelWidth = this.panelPresenter.getItemWidth();
        int panelHeight = this.panelPresenter.getItemHeight();
        // Centres the panel vertically on the button: y 500, view height 120 and panel height 300
        // give 410. No vertical clamp is applied.
        int panelY = (this.layoutParams.y + (this.view.getMeasuredHeight() / 2))
                - (panelHeight / 2);
        if (assitCenterX <= screenHalf) {
            // This is the width left over right of the panel. Screen 1080, x 100, view 120 and
            // panel 900 give -40, so the button moves to x 60 and the panel sits at 180, ending
            // exactly at 1080.
            int panelX = (screenWidth - this.layoutParams.x) - assitWidth - panelWidth;
            if (panelX < 0) {
                this.moveTo(this.layoutParams.x + panelX, this.layoutParams.y, true);
            }
            this.panelPresenter.setPanelBackground(ResourceUtil.getDrawable("vivo_assit_view_panel_bg"));
            this.panelPresenter.showAt(this.layoutParams.x + this.view.getMeasuredWidth(), panelY);
        } else {
            int panelX = this.layoutParams.x - panelWidth;
            if (panelX < 0) {
                this.moveTo(this.layoutParams.x - panelX, this.layoutParams.y, true);
            }
            this.panelPresenter.setPanelBackground(
                    ResourceUtil.getDrawable("vivo_assit_view_panel_bg_reverse"));
            this.panelPresenter.showAt(this.layoutParams.x - panelWidth, panelY);
        }
    }

    /**
     * Applies a queued request. clientChanged forces state back to 0, the status bar setting is
     * stored before clampY reads it, and the position is clamped before the window is added or
     * moved.
     */
    void showImpl(AssistState assistState) {
        if (assistState.isDragging) {
            this.state = 0;
        }
        this.ignoreStatusBar = assistState.isEnabled;
        this.layoutParams.x = (int) this.clampX((float) assistState.x);
        this.layoutParams.y = (int) this.clampY(assistState.y);
        LogUtil.d("AssitPresenter", "showImpl, " + assistState.label + ", mAssitViewshow = " + this.viewShown);
        if (!this.viewShown) {
            this.windowManager.addView(this.view, this.layoutParams);
            this.viewShown = true;
        } else {
            // A button that is already shown is moved with a client report of the clamped
            // position. A first add sends no report.
            this.moveTo(this.layoutParams.x, this.layoutParams.y, true);
        }
        LogUtil.d("AssitPresenter", "showImpl, mAssitState = " + this.state + " mIsStartAnimation = " + this.starting);
        if (this.state == 0) {
            this.hideFloatView(null);
            // && binds tighter than ||. The settings and service-compat labels always qualify; an
            // activity-resume label qualifies only after stopScaleAnimation has set
            // stoppedByActivities.
            if (assistState.label.equals("[Settings Request]") || assistState.label.equals("[Service Compat]")
                    || assistState.label.equals("[Activity Resume]") && this.stoppedByActivities) {
                boolean showed = SdkPrefs.getInstance(this.context).isAssitAnimationShow(
                        UnionManager.getInstance(this.context).getCurrentClientPkg());
                LogUtil.d("AssitPresenter", "showImpl, isShowed = " + showed
                        + " mIsScaleAnimationStopByActivities = " + this.stoppedByActivities);
                // Pulses only if this client has not been marked by a tap and the first-show
                // preference is still set. The preference is cleared right after, so this branch
                // and the next one run once until it is set again.
                if (!showed && SdkPrefs.getInstance(this.context).isAssistFirstShow()) {
                    this.allowScale = true;
                    // pulse the float view to draw attention
                    this.animCancelled = false;
                    this.scaleAnimator = new AnimatorSet();
                    // Scale goes 1 to 0.8 to 1 over 1200 ms and repeats twice more, so one run
                    // lasts 3600 ms.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.layoutView, "scaleX", new float[]{1.0f, 0.8f, 1.0f});
                    scaleX.setRepeatCount(2);
                    scaleX.setDuration(1200L);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.layoutView, "scaleY", new float[]{1.0f, 0.8f, 1.0f});
                    scaleY.setRepeatCount(2);
                    scaleY.setDuration(1200L);
                    this.scaleAnimator.play(scaleX).with(scaleY);
                    this.scaleAnimator.addListener(new AssistAnimatorListener(this));
                    this.scaleAnimator.start();
                    SdkPrefs.getInstance(this.context).setAssistFirstShow(false);
                    this.stoppedByActivities = false;
                } else if (showed && SdkPrefs.getInstance(this.context).isAssistFirstShow()) {
                    this.showNotifyWhenReady(false);
                    SdkPrefs.getInstance(this.context).setAssistFirstShow(false);
                    this.stoppedByActivities = false;
                } else if (this.stoppedByActivities) {
                    this.stoppedByActivities = false;
                    this.showNotifyWhenReady(true);
                }
            }
        } else if (this.state == 2
                ? this.layoutParams.x != 0
                        && this.layoutParams.x != SdkUtils.getScreenWidth(this.context) - this.view.getMeasuredWidth()
                : this.state == 1
                        && (this.layoutParams.x <= this.edgeThreshold
                        || this.layoutParams.x >= SdkUtils.getScreenWidth(this.context) - this.view.getMeasuredWidth() - this.edgeThreshold)) {
            this.hideFloatView(null);
        }
        if (!this.starting) {
            this.scheduleShow();
        }
    }

    /**
     * Uses the same near-edge test as onTouchEnd: near a side the button slides to that edge,
     * anywhere else it fades in place.
     */
    void enterHideStateImpl() {
        boolean toAttachEdge;
        if (this.layoutParams.x > this.edgeThreshold
                && this.layoutParams.x < SdkUtils.getScreenWidth(this.context) - this.view.getMeasuredWidth() - this.edgeThreshold) {
            toAttachEdge = false;
        } else {
            toAttachEdge = true;
        }
        LogUtil.d("AssitPresenter", "enterHideStateImpl, toAttachEdgeState = " + toAttachEdge);
        if (toAttachEdge) {
            LogUtil.d("AssitPresenter", "toAttachEdgeState, stat = " + this.state + ", AnimSet = " + this.edgeAnimator);
            // Skipped when already at the edge, while an edge animation runs, or while starting is
            // set, so repeated calls do not stack animations.
            if (this.state != 2 && (this.edgeAnimator == null || !this.edgeAnimator.isRunning()) && !this.starting) {
                this.state = 2;
                this.edgeAnimator = new AnimatorSet();
                int screenWidth = SdkUtils.getScreenWidth(this.context);
                int measuredWidth = this.view.getMeasuredWidth();
                int startX = this.layoutParams.x;
                boolean toLeft;
                // Direction follows the button's centre. With screen 1080 and view 120, x = 400
                // has centre 460, below 540, and goes left to targetX -120; x = 600 goes right to
                // 1080.
                if (startX + measuredWidth / 2 < screenWidth / 2) {
                    toLeft = true;
                } else {
                    toLeft = false;
                }
                int targetX = toLeft ? -measuredWidth : screenWidth;
                ValueAnimator moveAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                moveAnimator.addUpdateListener(new AssistPositionUpdateListener(this, targetX, startX));
                moveAnimator.addListener(new AssistEdgeAttachListener(this, toLeft));
                moveAnimator.setInterpolator(new DecelerateInterpolator());
                moveAnimator.setDuration(350L);
                ValueAnimator edgeHideAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                edgeHideAnimator.addUpdateListener(new AssistSlideUpdateListener(this, toLeft, screenWidth));
                edgeHideAnimator.addListener(new AssistMoveEndListener(this));
                edgeHideAnimator.setInterpolator(new AccelerateInterpolator());
                edgeHideAnimator.setDuration(200L);
                // moveAnimator runs 350 ms from the start. edgeHideAnimator waits for both the 500
                // ms delay and the move to finish, so it starts at about 500 ms and lasts 200 ms.
                this.edgeAnimator.play(edgeHideAnimator).after(500L).after(moveAnimator);
                this.edgeAnimator.start();
            }
            return;
        }
        // Skipped when already faded or while a fade runs. fadeAnimator runs from 0 to 500 ms, and
        // the fade-out view's alpha goes from 0.3 to 1 between 300 and 500 ms, so both end
        // together.
        if (this.state != 1 && (this.hideAnimator == null || !this.hideAnimator.isRunning())) {
            this.state = 1;
            this.hideAnimator = new AnimatorSet();
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            fadeAnimator.addUpdateListener(new AssistAlphaUpdateListener(this));
            fadeAnimator.addListener(new AssistVisibilityListener(this));
            fadeAnimator.setDuration(500L);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.fadeOutView, "alpha", new float[]{0.3f, 1.0f});
            alphaAnimator.addListener(new FadeAlphaListener(this));
            alphaAnimator.setDuration(200L);
            this.hideAnimator.play(fadeAnimator);
            this.hideAnimator.play(alphaAnimator).after(300L);
            this.hideAnimator.start();
        }
    }

    /**
     * Clears notifyHideStopped, so a later showNotifyWhenReady fetches a fresh item. The bar
     * closes and the idle timer runs 1 s instead of 2 s.
     */
    void hideAssitNotifyImpl() {
        LogUtil.d("AssitPresenter", "hideAssitNotifyImpl");
        this.notifyHideStopped = false;
        this.notifyPresenter.hide();
        this.scheduleShowDelayed(1000L);
    }
}
