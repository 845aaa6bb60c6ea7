package com.belvitro.iqoo.payment.tenpay;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;

/**
 * 财付通支付：下单后由财付通插件完成支付。该插件（外部应用）不在本构建中，故支付按用户取消（what 2，未支付）返回。
 */
public class TencentPay extends PaymentType {

    public TencentPay(Activity activity) {
        this.context = activity;
        this.paymentHelper = new PaymentHelper(activity);
    }

    @Override
    public void startpayment(Activity activity, Handler handler, OrderInfo info) {
        this.context = activity;
        this.callback = handler;
        this.orderInfo = info;
        this.paymentType = 3;
        prepareForPayment();
    }

    @Override
    public boolean doPayment(String signParams) {
        callback.sendEmptyMessage(2);
        return false;
    }
}
