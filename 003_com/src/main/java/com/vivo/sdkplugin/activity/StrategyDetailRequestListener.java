/*
 * Receives the strategy detail request result and forwards it to uiHandler. A failure is logged
 * and sends message 2; a success sends message 1.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;

final class StrategyDetailRequestListener implements IHjRequestItemDetailListener {

	private StrategyDetailActivity activity;

	StrategyDetailRequestListener(StrategyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int httpStatusCode, int errorCode,
			String errorMessage) {
		Log.w("StrategyDetailActivity",
				"requestStrategyDetail-onFailed httpStatusCode = "
				+ httpStatusCode + ";errorCode = " + errorCode
				+ ";errorMessage = " + errorMessage);
		activity.uiHandler.sendEmptyMessage(2);

	}

	@Override
	public void onSuccess(Object arg0) {
		HjInfoDetail data = (HjInfoDetail) arg0;
		// The content is stored before message 1 is sent, because the handler reads detailUrl when
		// it processes that message.
		activity.detailUrl = data.content;
		activity.uiHandler.sendEmptyMessage(1);
	}

}
