/*
 * Runs the Alipay PayTask for one order string on a background thread and records the outcome in
 * PayManager on the main thread. doInBackground returns the parsed status as an Integer.
 * onPostExecute picks a message resource for it, then branches: 6002 sets state -200 and shows the
 * message, 4000 sets -201, 6001 notifies the close listener's onPayCancel and sets -202, and any
 * other code closes the payment.
 */
package com.vivo.sdkplugin.payment.alipay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;

public final class AliPayTask extends AsyncTask {
    final AliPay payment;

    protected AliPayTask(AliPay payment) {
        this.payment = payment;
    }

    protected final Object doInBackground(Object[] params) {
        String[] orderInfos = (String[]) params;
        String result = new PayTask(this.payment.activity).pay(orderInfos[0], true);
        Log2.debug("AliPay", "doInBackground, result = " + result);
        // A non-numeric status makes parseInt throw NumberFormatException; a numeric one arrives
        // in onPostExecute boxed as an Integer.
        return Integer.parseInt(new AlipayResultParser(result).getResultStatus());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String errorMsg;
        Integer code = (Integer) obj;
        // The key is built by appending the code, e.g. 6002 looks up
        // "vivo_pay_alipay_error_code6002"; an empty result falls back to "vivo_pay_failed". Only
        // the 6002 branch shows errorMsg.
        if (TextUtils.isEmpty(errorMsg = ResourceUtils.getString("vivo_pay_alipay_error_code" + code))) {
            errorMsg = ResourceUtils.getString("vivo_pay_failed");
        }
        if (code.intValue() == 6002) {
            PayManager.getInstance(this.payment.activity).setState(-200);
            Toast.makeText(this.payment.activity, errorMsg, Toast.LENGTH_SHORT).show();
        } else if (code.intValue() == 4000) {
            PayManager.getInstance(this.payment.activity).setState(-201);
        } else if (code.intValue() == 6001) {
            // closeListener can be null, so it is checked first; the listener is notified before
            // the state is set to -202.
            if (this.payment.closeListener != null) {
                this.payment.closeListener.onPayCancel();
            }
            PayManager.getInstance(this.payment.activity).setState(-202);
        } else {
            // Every code other than 6002, 4000 and 6001 lands here and closes the payment without
            // setting a PayManager state.
            this.payment.closePayment();
        }
    }
}
