/*
 * Receives the outcome of a pay-channel list request from PayChannelListener.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.network.ResponseResult;

public interface PayChannelCallback {

    void onPayChannelSuccess(LoadResult loadResult);

    void onPayChannelFailed(ResponseResult result);

}
