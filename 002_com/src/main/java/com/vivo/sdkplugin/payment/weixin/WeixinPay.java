/*
 * Turns server-loaded WeChat parameters into a PayReq and sends it through the WeChat SDK. The
 * request is sent only when the WeChat app is installed; otherwise a toast is shown and the
 * optional callback receives onPayUnavailable. Before sending, it records clientPkg in PayManager
 * under the prepay id. A false return from sendReq is reported as a system error.
 */
package com.vivo.sdkplugin.payment.weixin;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.checkout.WeixinCallback;
import com.vivo.sdkplugin.payment.data.WeixinPayParams;
import com.vivo.sdkplugin.payment.parser.WechatPayParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.request.LoadResult;

public final class WeixinPay extends BasePaymentHandler {
    /**
     * This field is public and static and is replaced with each request's app id, so it holds the
     * id of the last request built in this process.
     */
    public static String appId;
    private WeixinCallback callback;

    public WeixinPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new WechatPayParser(activity), 7);
    }

    public final void setCallback(WeixinCallback weixinCallback) {
        this.callback = weixinCallback;
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        // A result of any other type is ignored without a toast or a callback.
        if (loadResult instanceof WeixinPayParams) {
            WeixinPayParams params = (WeixinPayParams) loadResult;
            // The API is created with a null app id; the real id is registered from the loaded
            // parameters just before sending.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this.activity, null);
            if (wxApi.isWXAppInstalled()) {
                PayReq payReq = new PayReq();
                payReq.appId = params.getAppId();
                appId = payReq.appId;
                payReq.partnerId = params.getPartnerId();
                payReq.prepayId = params.getPrepayId();
                payReq.nonceStr = params.getNonceStr();
                payReq.timeStamp = params.getTimeStamp();
                payReq.packageValue = params.getPackageValue();
                payReq.sign = params.getSign();
                wxApi.registerApp(payReq.appId);
                // Storing clientPkg under prepayId lets the calling package be looked up later by
                // that prepay id.
                PayManager.getInstance(this.activity).putTransNo(payReq.prepayId, this.clientPkg);
                boolean sendReq = wxApi.sendReq(payReq);
                Log2.info("WeiXinPay", "doPayment, payResult = " + sendReq);
                // Only a failed send is reported here; after a successful send this method returns
                // without doing anything more.
                if (!sendReq) {
                    reportPayError(ResourceUtils.getString("vivo_pay_sys_error"));
                }
                return;
            }
            Log2.debug("WeiXinPay", "Weixin is not installed");
            Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_weixin_not_install_text"), Toast.LENGTH_SHORT).show();
            if (this.callback != null) {
                this.callback.onPayUnavailable();
            }
        }
    }
}
