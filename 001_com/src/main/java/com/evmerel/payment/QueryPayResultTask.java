/*
 * Sends the given parameters to the card result URL in the background. Then, on the UI thread, it
 * hands the reply to a fresh DetectCardPayResultTask's onPostExecute.
 */
package com.evmerel.payment;

import android.os.AsyncTask;

import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;

// 查询支付结果，应答与轮询任务（DetectCardPayResultTask）的处理相同
final class QueryPayResultTask extends AsyncTask<NameValuePair, Void, String> {
    private DetectPayResultActivity activity;

    QueryPayResultTask(DetectPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(NameValuePair... params) {
        return new NetworkRequestAgent(activity).sendRequest(NetworkRequestAgent.URL_DETECT_CARD_PAYMENT_RESULT, params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Whatever sendRequest returned, null included, is passed on unchanged.
        new DetectCardPayResultTask(activity).onPostExecute(result);
    }
}
