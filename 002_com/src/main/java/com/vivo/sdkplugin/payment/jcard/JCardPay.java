/*
 * Handles the server reply for card payment, set up with a BaseResponseParser and the type code 5.
 * When SdkCore.getVersionCode for the client package is 0, the reply's data string decides the
 * outcome: "0" closes the payment, "1" sets state -100, "2" sets -101, and anything else sets -102
 * and toasts the string itself. For any other version code the payment is closed without looking
 * at the reply.
 */
package com.vivo.sdkplugin.payment.jcard;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.request.LoadResult;

public final class JCardPay extends BasePaymentHandler {
    public JCardPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new BaseResponseParser(activity), 5);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        if (SdkCore.getVersionCode(this.activity, this.clientPkg) == 0) {
            String str = (String) loadResult.getData();
            Log2.info("JCardPay", "doPayment, orderSign = " + str);
            // Example: data "1" skips this branch and sets -100 with the service-refused message;
            // "2" falls through to the final else.
            if (!TextUtils.isEmpty(str) && str.equals("0")) {
                closePayment();
            } else if (!TextUtils.isEmpty(str) && str.equals("1")) {
                PayManager.getInstance(this.activity).setState(-100);
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_card_service_refuse"), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(str) || !str.equals("2")) {
                PayManager.getInstance(this.activity).setState(-102);
                Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
            } else {
                PayManager.getInstance(this.activity).setState(-101);
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_card_amount_invalid"), Toast.LENGTH_SHORT).show();
            }
        } else {
            // No respCode is checked on this path, so every reply closes the payment.
            closePayment();
        }
    }
}
