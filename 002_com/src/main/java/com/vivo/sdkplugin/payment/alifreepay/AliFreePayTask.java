/*
 * Runs the Alipay PayTask for one order string on a background thread, then acts on the result on
 * the main thread. doInBackground returns the parsed status as an Integer. onPostExecute looks up
 * a message resource for that status, then either shows a toast, leaves the payment open, or
 * closes it through the owning AliFreePay.
 */
package com.vivo.sdkplugin.payment.alifreepay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.payment.alipay.AlipayResultParser;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;

public final class AliFreePayTask extends AsyncTask {
    final AliFreePay payment;

    protected AliFreePayTask(AliFreePay payment) {
        this.payment = payment;
    }

    protected final Object doInBackground(Object[] params) {
        String[] orderInfos = (String[]) params;
        // PayTask.pay blocks until the Alipay flow returns, which is why it runs in doInBackground
        // rather than on the UI thread.
        String result = new PayTask(payment.activity).pay(orderInfos[0], true);
        Log2.debug("AliFreePay", "doInBackground, result = " + result);
        // The status string is turned into an int so onPostExecute can compare it with numeric
        // codes; a non-numeric status makes parseInt throw NumberFormatException.
        return Integer.parseInt(new AlipayResultParser(result).getResultStatus());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String errorMsg;
        Integer code = (Integer) obj;
        // The resource key is the prefix plus the code, e.g. status 4000 looks up
        // "vivo_pay_alipay_error_code4000"; an empty lookup falls back to "vivo_pay_failed".
        if (TextUtils.isEmpty(errorMsg = ResourceUtils.getString("vivo_pay_alipay_error_code" + code))) {
            errorMsg = ResourceUtils.getString("vivo_pay_failed");
        }
        // Only 6002 shows the message and keeps the payment open; 4000 and 6001 leave everything
        // as is, and every other code closes the payment.
        if (code.intValue() == 6002) {
            Toast.makeText(this.payment.activity, errorMsg, Toast.LENGTH_SHORT).show();
        } else if (code.intValue() != 4000 && code.intValue() != 6001) {
            this.payment.closePayment();
        }
    }
}
