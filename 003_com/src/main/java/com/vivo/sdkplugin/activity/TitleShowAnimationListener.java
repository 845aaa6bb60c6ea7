/*
 * Waits for the title's slide-in animation to end before giving the web view its top margin back;
 * the start and repeat events need no action.
 */
package com.vivo.sdkplugin.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/** Once the title has slid back, the page starts below it. */
final class TitleShowAnimationListener implements AnimationListener {
	private AccountAssistWebViewActivity activity;

	TitleShowAnimationListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.setWebviewMarginTop();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
