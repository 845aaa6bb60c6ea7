package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The history arrow: opens the list of accounts used before, or closes it when open. */
final class ShowTotalAccountClickListener implements OnClickListener {
	private LoginActivity activity;

	ShowTotalAccountClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.historyShowing) {
			activity.dismissHistoryPopup();
			activity.updateHistoryButton();
		} else {
			activity.showHistoryPopup();
		}
	}
}
