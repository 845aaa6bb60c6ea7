/*
 * Handles the server reply for card payment, set up with a BaseResponseParser and the type code 4.
 * The path depends on SdkCore.getVersionCode for the client package. When that code is 0, the
 * reply's data is a status string: "0" closes the payment, and the other values set a negative
 * PayManager state and show a toast. For any other version code the reply is read as a
 * PayResponse2; respCode "200" closes the payment, and anything else sets state -103 and shows
 * respMsg.
 */
package com.vivo.sdkplugin.payment.card;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.request.LoadResult;

public final class CardPay extends BasePaymentHandler {
    public CardPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new BaseResponseParser(activity), 4);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        // Version code 0 selects the string-data branch; any other value requires the LoadResult
        // itself to be a PayResponse2.
        if (SdkCore.getVersionCode(this.activity, this.clientPkg) == 0) {
            String str = (String) loadResult.getData();
            Log2.info("CardPay", "doPayment, orderSign = " + str);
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
            PayResponse2 payResponse = (PayResponse2) loadResult;
            // Only "200" counts as success; any other code, including an empty one, sets -103.
            if (payResponse.getRespCode().equals("200")) {
                closePayment();
            } else {
                PayManager.getInstance(this.activity).setState(-103);
                Toast.makeText(this.activity, payResponse.getRespMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
