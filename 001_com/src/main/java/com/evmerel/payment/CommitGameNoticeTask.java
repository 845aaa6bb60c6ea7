/*
 * Background task that posts the given name-value pairs to the game follow endpoint and, on a 200
 * reply, marks the follow as checked through the pay-success activity's account manager.
 * doInBackground runs the blocking request off the UI thread and returns the raw response string.
 * onPostExecute parses that string as JSON on the UI thread. Failures are only logged.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class CommitGameNoticeTask extends AsyncTask {
    private PaySuccActivity activity;

    CommitGameNoticeTask(PaySuccActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
        VivoLog.e("PaySuccActivity", "-------onPreExecute()--------");
    }

    protected final Object doInBackground(Object... params) {
        String str = null;
        VivoLog.e("PaySuccActivity", "-------doInBackground()--------");
        String url = "https://pay.example/vcoin/game/follow";
        NetworkRequestAgent requestAgent = new NetworkRequestAgent(activity.context);
        try {
            // Callers must pass a NameValuePair[] to execute, because the whole varargs array is
            // cast; a request exception is printed and leaves str null.
            str = requestAgent.sendRequest(url, (NameValuePair[]) params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("PaySuccActivity", "CommitGameNoticeTask, doInBackground, resultInfo=" + str);
        }
        return str;
    }

    protected final void onPostExecute(Object obj) {
        String state = (String) obj;
        try {
            // A null result and a non-200 respCode are both just logged; a missing respCode or
            // malformed JSON throws and lands in the catch below.
            if (state != null) {
                JSONObject jason = new JSONObject(state);
                String respCode = jason.getString("respCode");
                if ("200".equals(respCode)) {
                    activity.accountManager.setGameFollowChecked(1);
                } else {
                    Log.e("PaySuccActivity", "CommitGameNotice fail, respCode=" + respCode);
                }
            } else {
                Log.e("PaySuccActivity", "CommitGameNotice fail, result=" + state);
            }
        } catch (Exception e) {
            Log.e("PaySuccActivity", "CommitGameNotice fail");
            e.printStackTrace();
        }
    }
}
