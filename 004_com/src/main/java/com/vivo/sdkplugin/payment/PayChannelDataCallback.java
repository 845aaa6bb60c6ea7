/*
 * Relays the outcome of the pay-channel request to the callback held in PayChannelManager. It then
 * clears that field, so each load answers its caller at most once, and a later loadPayChannels
 * call has to supply a new callback.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class PayChannelDataCallback implements ResponseListener {
    final PayChannelManager payChannelManager;

    PayChannelDataCallback(PayChannelManager payChannelManager) {
        this.payChannelManager = payChannelManager;
    }

	@Override
	public final void onDataLoadFailed(ResponseResult result) {
		LogUtil.i("PayChannelManager", "onDataLoadFailed, prepare to call onPayChannelResultFailed");
		if (payChannelManager.callback != null) {
			payChannelManager.callback.onPayChannelFailed(result);
			payChannelManager.callback = null;
		}
	}

	@Override
	public final void onDataLoadSuccessed(EntityResponse entity) {
		// A success that is not a PayInfo is dropped without clearing the callback, so the caller
		// hears nothing for that load.
		if (!(entity instanceof PayInfo)) {
			return;
		}
		LogUtil.i("PayChannelManager", "onDataLoadSuccessed, prepare to call onPayChannelResultSuccess");
		if (payChannelManager.callback != null) {
			payChannelManager.callback.onPayChannelSuccess(entity);
			payChannelManager.callback = null;
		}
	}
}
