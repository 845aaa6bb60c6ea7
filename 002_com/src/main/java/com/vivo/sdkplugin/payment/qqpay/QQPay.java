/*
 * Turns server-loaded QQ wallet parameters into a PayApi request and executes it through the
 * mobile QQ open API. The request is built only when QQ is installed and supports the pay API.
 * Otherwise the user sees a toast, and the optional callback receives onPayUnavailable. The static
 * appId is replaced with each request's app id, and VivoQQPayResultActivity reads it to rebuild
 * the same API when the result comes back.
 */
package com.vivo.sdkplugin.payment.qqpay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.checkout.QQPayCallback;
import com.vivo.sdkplugin.payment.data.QQPayParams;
import com.vivo.sdkplugin.payment.parser.OrderParser;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.request.LoadResult;

public final class QQPay extends BasePaymentHandler {
    /**
     * This field is static and shared by every instance, so getAppId returns the id from the most
     * recent handlePayData call in this process.
     */
    private static String appId = "YOUR_QQ_APP_ID";
    private QQPayCallback callback;
    private IOpenApi openApi;

    public QQPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new OrderParser(activity), 8);
    }

    public final void setCallback(QQPayCallback qQPayCallback) {
        this.callback = qQPayCallback;
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        // A result of any other type is ignored without a toast or a callback.
        if (loadResult instanceof QQPayParams) {
            QQPayParams params = (QQPayParams) loadResult;
            PayApi payApi = new PayApi();
            payApi.appId = params.getAppId();
            appId = payApi.appId;
            this.openApi = OpenApiFactory.getInstance(this.activity, appId);
            if (this.openApi.isMobileQQInstalled()) {
                if (this.openApi.isMobileQQSupportApi("pay")) {
                    int clientType = SdkCore.getClientType(this.activity, this.clientPkg);
                    // Client type 0 pays with the order serial number; any other type uses the
                    // trade serial number. The chosen value is also the key stored in PayManager
                    // below.
                    if (clientType == 0) {
                        payApi.serialNumber = params.getOrderSerialNumber();
                    } else {
                        payApi.serialNumber = params.getTradeSerialNumber();
                    }
                    // The callback scheme is qwallet followed by a package name: a fixed plugin
                    // package when running as a plugin, otherwise clientPkg.
                    if (ApkUtil.isRunningInPlugin(this.activity)) {
                        payApi.callbackScheme = "qwalletcom.vivo.sdkplugin";
                    } else {
                        payApi.callbackScheme = "qwallet" + this.clientPkg;
                    }
                    Log2.info("QWalletPay", "doPayment, callbackScheme = " + payApi.callbackScheme);
                    payApi.tokenId = params.getTokenId();
                    // A missing tokenId only shows a toast; the request still goes on to
                    // checkParams.
                    if (TextUtils.isEmpty(payApi.tokenId)) {
                        Toast.makeText(this.activity, "tokenId is null.", Toast.LENGTH_LONG).show();
                    }
                    // clientPkg is stored under the serial number, and VivoQQPayResultActivity
                    // pops it by the response's serial number to notify listeners.
                    PayManager.getInstance(this.activity).putExtraInfo(payApi.serialNumber, this.clientPkg);
                    payApi.pubAcc = params.getPubAcc();
                    payApi.pubAccHint = params.getPubAccHint();
                    payApi.nonce = params.getNonce();
                    payApi.timeStamp = params.getTimeStamp();
                    payApi.bargainorId = params.getBargainorId();
                    payApi.sigType = params.getSigType();
                    payApi.sig = params.getSig();
                    // Only a request that passes checkParams is executed. A failure is logged and
                    // passed to reportPayError, and the callback is not called.
                    if (payApi.checkParams()) {
                        this.openApi.execApi(payApi);
                        return;
                    }
                    Log2.error("QWalletPay", "qqwallet pay params error");
                    reportPayError(ResourceUtils.getString("vivo_pay_sys_error"));
                    return;
                }
                Log2.debug("QWalletPay", "QQ version is not support pay");
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_qq_not_support"), Toast.LENGTH_SHORT).show();
                if (this.callback != null) {
                    this.callback.onPayUnavailable();
                }
            } else {
                Log2.debug("QWalletPay", "QQ is not installed");
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_not_installed_qq"), Toast.LENGTH_SHORT).show();
                if (this.callback != null) {
                    this.callback.onPayUnavailable();
                }
            }
        }
    }

    public static String getAppId() {
        return appId;
    }
}
