package com.vivo.assist.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.Utils.MResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The floating assist button. Left alone it fades (AssistViewHandler code 6), then slides one pixel
 * per step (code 2) until it is half hidden at its edge; a touch while hidden slides it back (code
 * 5). A tap opens the panel, a drag moves the button and docks it at the nearer edge.
 */
public class AssistView extends LinearLayout {
	/** Delay before an idle button fades, and the step of the slide tasks, in ms. */
	static final long IDLE_DELAY = 3000L;
	static final long SLIDE_STEP = 5L;

	public static boolean personalShowNotification = false;
	public static int coordinateX = 0;
	public static int coordinateY = 0;
	static int rawX;
	static int rawY;
	static boolean misLeftAlign = true;
	boolean misRightAlign = false;
	int hidex;
	boolean mFirstLoading = true;
	boolean mShowPanelLoading = false;
	boolean mHidden = false;
	boolean mMoved = false;
	int[] mLocation = new int[2];
	Context mContext;
	AssistWindowManager mAssistiveManager;
	ImageView mAlphaView;
	TimerTask mTask;
	private TimerTask mUpdateTask;
	private TimerTask mHideUpdateTask;
	private final Timer mTimer = new Timer("AssistView", true);
	private final AssistViewHandler mHandler = new AssistViewHandler(this);
	private float mDownX;
	private float mDownY;

	public AssistView(Context context, AssistWindowManager assistiveManager) {
		super(context);
		mContext = context;
		mAssistiveManager = assistiveManager;
		LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "vivo_assist_view"), this);
		mAlphaView = (ImageView) findViewById(MResource.getIdByName(context, "id", "float_window_icon"));
		findViewById(MResource.getIdByName(context, "id", "float_window_notification_icon_right"))
				.setVisibility(personalShowNotification ? View.VISIBLE : View.GONE);
	}

	/** Places the button at (x, y), docked to the nearer edge, and starts the idle countdown. */
	public void showAt(int x, int y) {
		misLeftAlign = x < mAssistiveManager.getGetDisplayWidth() / 2;
		misRightAlign = !misLeftAlign;
		int width = getWidthOrMeasured();
		// While first loading rawX is the button's left side, after a drag its centre.
		rawX = (misLeftAlign ? 0 : mAssistiveManager.getGetDisplayWidth() - width) + (mFirstLoading ? 0 : width / 2);
		rawY = y;
		hidex = rawX;
		mHidden = false;
		mAssistiveManager.updateHideAssistButtonPos(mFirstLoading ? rawX : rawX - width / 2, rawY);
		startTask();
	}

	public void applyAnimation(Animation animation) {
		startAnimation(animation);
	}

	public void updatePositionY(int y) {
		rawY = y;
		coordinateY = y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mMoved = false;
			stopTask();
			stopUpdateTask();
			clearAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getRawX() - mDownX) > 10 || Math.abs(event.getRawY() - mDownY) > 10) {
				mMoved = true;
				mFirstLoading = false;
				stopHideUpdateTask();
				mHidden = false;
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				mAssistiveManager.updateHideAssistButtonPos(rawX - getWidth() / 2, rawY - getHeight() / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mMoved) {
				coordinateX = rawX;
				showAt(rawX, rawY - getHeight() / 2);
			} else if (mHidden) {
				stopHideUpdateTask();
				mHideUpdateTask = schedule(5, SLIDE_STEP);
			} else {
				mAssistiveManager.showAssistPanel();
			}
			break;
		}
		return true;
	}

	/** Idle countdown: fades the button after IDLE_DELAY (code 6). */
	void startTask() {
		stopTask();
		mTask = new Poster(6);
		mTimer.schedule(mTask, IDLE_DELAY);
	}

	void stopTask() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/** Slides the faded button toward its edge (code 2). */
	void startUpdateTask() {
		stopUpdateTask();
		mUpdateTask = schedule(2, SLIDE_STEP);
	}

	void stopUpdateTask() {
		if (mUpdateTask != null) {
			mUpdateTask.cancel();
			mUpdateTask = null;
		}
	}

	/** The button is now hidden at its edge; a tap starts the slide back (code 5). */
	void startHideUpdateTask() {
		stopHideUpdateTask();
		mHidden = true;
	}

	void stopHideUpdateTask() {
		if (mHideUpdateTask != null) {
			mHideUpdateTask.cancel();
			mHideUpdateTask = null;
		}
	}

	/** Once the fade has run, starts the slide (code 4). */
	void startAssistBgLayoutHideTask() {
		mTimer.schedule(new Poster(4), SLIDE_STEP * 100);
	}

	/** Stops every task, for a button that leaves the screen. */
	public void release() {
		mTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
	}

	private TimerTask schedule(int what, long period) {
		TimerTask task = new Poster(what);
		mTimer.schedule(task, period, period);
		return task;
	}

	private int getWidthOrMeasured() {
		if (getWidth() == 0) {
			measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			return getMeasuredWidth();
		}
		return getWidth();
	}

	private final class Poster extends TimerTask {
		private final int what;

		Poster(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			mHandler.sendEmptyMessage(what);
		}
	}
}
