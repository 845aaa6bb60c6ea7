/*
 * Fetches a payment tip from the paytips service in the background and, when the reply holds a
 * non-empty tips string, shows it in the activity's tips banner. Every failure, from no reply to a
 * bad respCode or broken JSON, is only logged and leaves the banner as it was.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

//获取支付提示信息
final class PaytipsTask extends AsyncTask {
    private PaymentActivity activity;

    PaytipsTask(PaymentActivity paramPaymentActivity) {
        this.activity = paramPaymentActivity;
    }

    /**
     * Nothing is prepared here, so the screen stays usable while the tips load.
     */
    protected final void onPreExecute() {
    }

    /**
     * Runs on the worker thread; request errors are printed and turn into a null reply.
     */
    private String fetchTips(NameValuePair[] paramArrayOfNameValuePair) {
        NetworkRequestAgent agent = new NetworkRequestAgent(this.activity);
        String serviceUrl = "https://pay.service.example/vcoin/paytips";
        String serviceResultInfo = null;
        try {
            serviceResultInfo = agent.sendRequest(serviceUrl,
                    paramArrayOfNameValuePair);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("PaymentActivity", "doInBackground, resultInfo="
                    + serviceResultInfo);
        }
        return serviceResultInfo;
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String resultInfo = (String) paramObject;
        try {
            if (resultInfo != null) {
                JSONObject obj = new JSONObject(resultInfo);
                String respCode = obj.getString("respCode");
                String respMsg = obj.getString("respMsg");
                if ("200".equals(respCode)) {
                    String tips = obj.getString("tips");
                    // A null or zero-length tips value leaves both the banner and the stored close
                    // time untouched.
                    if (!TextUtils.isEmpty(tips)) {
                        this.activity.tipsContent.setText(tips);
                        this.activity.layoutTips.setVisibility(View.VISIBLE);
                        // Showing a tip also resets the banner's stored last close time to 0 in
                        // accountManager.
                        this.activity.accountManager
                                .setPaytipsLastCloseTime(0L);
                    }
                } else {
                    Log.e("PaymentActivity", "error, respCode=" + respCode
                            + ", respMsg=" + respMsg);
                }
            } else {
                Log.e("PaymentActivity", "error, result is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PaymentActivity", "error, get tips error");
        }
    }

    /**
     * execute must be given a NameValuePair[] array, because this cast requires it.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return fetchTips((NameValuePair[]) paramArrayOfObject);
    }
}
