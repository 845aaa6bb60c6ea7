package com.vivo.sdkplugin.payment.unionpay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.request.LoadResult;

/**
 * UnionPay payment (channel 2): after the order is placed the UnionPay plugin, an app of its own,
 * pays it. That plugin is not in this build, so the payment ends as cancelled (unpaid).
 */
public final class UnionPayChannel extends BasePaymentHandler {
    public UnionPayChannel(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new BaseResponseParser(activity), 2);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        PayManager.getInstance(activity).dispatchPaymentResult(clientPkg, -1, ResourceUtil.getString("vivo_pay_cancel"));
    }
}
