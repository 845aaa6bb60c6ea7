/*
 * Handles the server reply for a payment flow built with a FreePayParser and the type code 1.
 * handlePayData closes the payment when the result code is 200. For any other code it shows the
 * reply's message and passes the reply's data string to an AliFreePayTask, which runs the Alipay
 * client away from the main thread.
 */
package com.vivo.sdkplugin.payment.alifreepay;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.model.PayResult;
import com.vivo.sdkplugin.payment.parser.FreePayParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.LoadResult;

public final class AliFreePay extends BasePaymentHandler {
    public AliFreePay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new FreePayParser(activity), 1);
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        // The cast requires the base class's parser to yield PayResult instances; any other
        // LoadResult type makes this line throw ClassCastException.
        PayResult payResult = (PayResult) loadResult;
        int resultCode = payResult.getResultCode();
        Log2.debug("AliFreePay", "doPayment, resultCode = " + resultCode + " resultMsg = " + payResult.getResultMsg() + " params = " + payResult.getData());
        if (resultCode == 200) {
            closePayment();
            return;
        }
        Toast.makeText(this.activity, payResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        // AsyncTask.execute runs doInBackground on a worker thread, and the reply data must be a
        // String holding the order info that the Alipay PayTask consumes.
        new AliFreePayTask(this).execute(new String[]{(String) loadResult.getData()});
    }
}
