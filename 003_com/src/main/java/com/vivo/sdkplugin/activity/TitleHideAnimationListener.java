/*
 * Acts only when the title's slide-out animation ends, removing the web view's top margin then, so
 * the page does not move while the title is still sliding away.
 */
package com.vivo.sdkplugin.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/** Once the title has slid hidden, the page takes the top. */
final class TitleHideAnimationListener implements AnimationListener {
	private AccountAssistWebViewActivity activity;

	TitleHideAnimationListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.resetWebviewMarginTop();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
