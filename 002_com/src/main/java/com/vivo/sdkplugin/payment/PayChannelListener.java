/*
 * Forwards the pay-channel request's outcome to whichever callback PayChannelManager holds when
 * the response arrives, and does nothing if that callback is null.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.sdkplugin.payment.model.PayChannelResult;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

final class PayChannelListener implements DataListener {


    /**
     * The callback is read when the response arrives, so a later loadPayChannels call redirects
     * even an earlier request that is still in flight.
     */
    final PayChannelManager manager;

    PayChannelListener(PayChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDataLoadFailed(RequestError error) {
        Log2.trace("PayChannelManager", "onDataLoadFailed, prepare to call onPayChannelResultFailed");
        if (manager.callback != null) {
            manager.callback.onPayChannelFailed(error);
        }
    }

    @Override
    public final void onDataLoadSucceeded(LoadResult result) {
        // A success result that is not a PayChannelResult is dropped, and no callback method runs.
        if(!(result instanceof PayChannelResult)){
            return;
        }
        Log2.trace("PayChannelManager", "onDataLoadSuccessed, prepare to call onPayChannelResultSuccess");
        if (manager.callback != null) {
            manager.callback.onPayChannelSuccess(result);
        }
    }
}
