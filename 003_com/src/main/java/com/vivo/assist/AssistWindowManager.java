/*
 * Puts a floating button and an optional panel into their own overlay windows through the system
 * window manager. One instance per process holds the application context, the window manager and a
 * single Panel. showAssistButton adds the button window on its first call and only re-shows it
 * afterwards. showAssistPanel toggles the panel window beside the button, so showAssistButton must
 * have run first. Both windows get their layout from createParams.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vivo.assist.panel.Panel;
import com.vivo.assist.util.LogUtil;
import com.vivo.assist.widget.AssistView;

/**
 * Puts the floating assist button and its panel on the screen as windows of their own, over the
 * game.
 */
public class AssistWindowManager {
	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static AssistWindowManager sInstance;

	private final Context mContext;
	private final WindowManager mWindowManager;
	private final Panel mPanel;
	private AssistView mAssistButton;
	private WindowManager.LayoutParams mButtonParams;
	private View mPanelView;

	private AssistWindowManager(Context context) {
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The Panel gets this manager so that a tapped row can close the panel window.
		mPanel = new Panel(this);
	}

	public static synchronized AssistWindowManager getInstance(Context context) {
		if (sInstance == null) {
			// Keeping the application context means the singleton does not hold on to the activity
			// that asked for it.
			sInstance = new AssistWindowManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public Panel getPanel() {
		return mPanel;
	}

	public void showAssistButton(int x, int y) {
		LogUtil.mainLogic("showAssistButton at " + x + "," + y);
		// Only the first call creates the view and its params. Later calls keep mButtonParams as
		// they were and pass x and y only to showAt.
		if (mAssistButton == null) {
			mAssistButton = new AssistView(mContext, this);
			mButtonParams = createParams(x, y);
			mWindowManager.addView(mAssistButton, mButtonParams);
		}
		mAssistButton.setVisibility(View.VISIBLE);
		mAssistButton.showAt(x, y);
	}

	public void hideAssistButton() {
		if (mAssistButton != null) {
			mAssistButton.setVisibility(View.GONE);
		}
	}

	public void removeAssistButton() {
		if (mAssistButton != null) {
			// The view is released before its window is removed. Clearing the field lets the next
			// showAssistButton add a new window.
			mAssistButton.release();
			mWindowManager.removeView(mAssistButton);
			mAssistButton = null;
		}
	}

	/** Opens the panel beside the button, or closes it when it is open. */
	public void showAssistPanel() {
		// A second tap closes the panel instead of adding another window.
		if (mPanelView != null) {
			hideAssistPanel();
			return;
		}
		mPanelView = mPanel.createView(mContext);
		// This reads mButtonParams and mAssistButton, which stay null until showAssistButton has
		// run. The panel starts at the button's right edge: a button at x=0 that is 120 px wide
		// puts the panel at x=120, at the same y.
		mWindowManager.addView(mPanelView, createParams(mButtonParams.x + mAssistButton.getWidth(), mButtonParams.y));
	}

	public void hideAssistPanel() {
		if (mPanelView != null) {
			mWindowManager.removeView(mPanelView);
			mPanelView = null;
		}
	}

	/**
	 * Only the button window moves; an open panel stays where it was.
	 */
	public void updateHideAssistButtonPos(int x, int y) {
		if (mAssistButton == null) {
			return;
		}
		mButtonParams.x = x;
		mButtonParams.y = y;
		mWindowManager.updateViewLayout(mAssistButton, mButtonParams);
	}

	public int getGetDisplayWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Uses TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE below that. FLAG_NOT_FOCUSABLE
	 * leaves key input with the window behind. With LEFT|TOP gravity, x and y are offsets from the
	 * screen's top-left corner.
	 */
	private static WindowManager.LayoutParams createParams(int x, int y) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = y;
		return params;
	}
}
