package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.VivoWebView;

/**
 * Scrolling the page down hides the title and tool bar, scrolling up or reaching the top or bottom
 * shows them again.
 */
final class ScrollChangeListener implements VivoWebView.ScrollInterface {
	private AccountAssistWebViewActivity activity;

	ScrollChangeListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSChanged(int l, int t, int oldl, int oldt) {
		if (activity.isWebviewInTop() || activity.isWebviewInBottom() || t < oldt) {
			activity.showToolBar();
			activity.showPortTitle();
		} else if (t > oldt) {
			activity.hideToolBar();
			activity.hidePortTitle();
		}
	}
}
