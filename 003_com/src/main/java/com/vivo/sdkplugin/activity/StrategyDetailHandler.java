/*
 * Handler that loads the fetched strategy content into the web view on message 1 and ignores every
 * other message, including failure message 2.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

final class StrategyDetailHandler extends Handler {

	private StrategyDetailActivity activity;

	StrategyDetailHandler(StrategyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			// content为游戏的攻略详情中的内容
			activity.webView.loadData(activity.detailUrl,
					"text/html; charset=UTF-8", null);

			break;

		default:
			break;
		}
	}

}
