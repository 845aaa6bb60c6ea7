package com.vivo.sdkplugin.payment.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.request.LoadResult;

/**
 * UnionPay payment (channel 2): the order placed answers the UnionPay plugin's order (needInfo), with which the
 * plugin, an app of its own, is started; its answer (pay_result) comes back to the page's onActivityResult.
 */
public final class UnionPayChannel extends BasePaymentHandler {
    public UnionPayChannel(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new BaseResponseParser(activity), 2);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        activity.startActivityForResult(new Intent().setClassName("com.unionpay.uppay", "com.unionpay.uppay.UnionPayActivity")
                .putExtra("order", ((PayResponse2) loadResult).getExtraInfo()), 10);
    }
}
