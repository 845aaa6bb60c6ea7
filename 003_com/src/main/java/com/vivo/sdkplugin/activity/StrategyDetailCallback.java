/*
 * Turns a strategy detail request's result into a message for the activity's handler, which then
 * picks the page to load.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;

/**
 * Keeps the strategy's content for the page and tells mHandler: 1 on success, 2 on failure.
 */
final class StrategyDetailCallback implements IHjRequestItemDetailListener {
	private AccountAssistWebViewActivity activity;

	StrategyDetailCallback(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
		// Only logs the failure; the page choice is left to message 2.
		Log.w(activity.TAG, "requestStrategyDetail-onFailed httpStatusCode = " + httpStatusCode
				+ ";errorCode = " + errorCode + ";errorMessage = " + errorMessage);
		activity.mHandler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(Object data) {
		// The content is stored before message 1 is sent, so it is in place once the page loads.
		// Data of any type other than HjInfoDetail would throw ClassCastException here.
		activity.mStrategyContent = ((HjInfoDetail) data).content;
		activity.mHandler.sendEmptyMessage(1);
	}
}
