package com.vivo.sdkplugin.payment.utils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.network.ResponseListener;

/**
 * Answer to PaymentUtils.requestConfigInfo: PayConfigParser has already stored the settings, so
 * only the outcome is logged.
 */
final class ConfigRequestCallback implements ResponseListener {

    @Override
    public void onDataLoadSucceeded(EntityResponse response) {
        LogUtil.d("PaymentUtils", "requestConfigInfo, succeeded");
    }

    @Override
    public void onDataLoadFailed(ResponseResult result) {
        LogUtil.d("PaymentUtils", "requestConfigInfo, failed: " + result.getMessage());
    }
}
