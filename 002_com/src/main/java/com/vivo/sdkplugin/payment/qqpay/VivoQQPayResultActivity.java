/*
 * Receives QQ wallet pay results. onCreate and onNewIntent pass the intent to an open API built
 * from QQPay.getAppId(), which calls onOpenResponse. On a success not paid by WeChat, it pops the
 * package stored under the serial number and notifies PayManager listeners. On failure it sets
 * PayManager state -300.
 */
package com.vivo.sdkplugin.payment.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.Log2;

public class VivoQQPayResultActivity extends Activity implements IOpenApiListener {
    IOpenApi openApi;

    public void onOpenResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {
            Log2.debug("VivoQQPayResultActivity", "qwallet pay response is null");
        } else if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            String retMsg = payResponse.retMsg;
            boolean isSuccess = payResponse.isSuccess();
            Log2.debug("VivoQQPayResultActivity", "isSuccess = " + isSuccess + " resultCode = " + payResponse.retCode + " resultMsg = " + retMsg);
            if (isSuccess) {
                if (!payResponse.isPayByWeChat()) {
                    PayManager.getInstance(this).notifyPayStateListeners(PayManager.getInstance(this).popExtraInfo(payResponse.serialNumber));
                }
            } else {
                Log2.debug("VivoQQPayResultActivity", "QWallet cancel");
                PayManager.getInstance(this).setState(-300);
            }
            // The activity finishes only for a PayResponse; a null response or any other type
            // leaves it open.
            finish();
        } else {
            Log2.debug("VivoQQPayResultActivity", "response is not PayResponse");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The app id comes from QQPay's static field, which holds the id of the last request built
        // in this process.
        this.openApi = OpenApiFactory.getInstance(this, QQPay.getAppId());
        this.openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivered intent before that intent
        // is handled.
        setIntent(intent);
        this.openApi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
