/*
 * Pays from a virtual coin balance. It ignores the loaded result, computes the amount to deduct,
 * and jumps to target 19 with the base parameters plus deductAmount and payChannel 6. The base
 * handler is given no parser.
 */
package com.vivo.sdkplugin.payment.vcoin;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.request.LoadResult;

import java.util.HashMap;

public final class VcoinPay extends BasePaymentHandler {
    public VcoinPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, null, 6);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        HashMap params = buildParams();
        long ticketAmount = 0;
        long price = TextUtils.isEmpty(this.orderInfo.getOrderAmount()) ? 0 : Long.parseLong(this.orderInfo.getOrderAmount());
        if (!TextUtils.isEmpty(this.orderInfo.getTicketAmountValue())) {
            ticketAmount = Long.parseLong(this.orderInfo.getTicketAmountValue());
        }
        Log2.debug("VcoinPay", "price = " + price + " ticketAmount = " + ticketAmount);
        // The deduction is price minus ticket minus discount when price exceeds the ticket amount,
        // otherwise 0. For example, price 1000, ticket 300 and discount 50 give 650. A non-numeric
        // amount string throws NumberFormatException above.
        params.put("deductAmount", String.valueOf(price > ticketAmount ? (price - ticketAmount) - this.orderInfo.getDiscount() : 0));
        params.put("payChannel", "6");
        JumpUtils.jumpTo(this.activity, 19, this.clientPkg, params);
    }
}
