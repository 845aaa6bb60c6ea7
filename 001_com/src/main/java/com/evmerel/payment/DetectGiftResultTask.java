/*
 * Background task that queries the activity-gift endpoint with the given parameters. When the JSON
 * reply has respCode "200" and a non-empty respMsg, that message is shown as a long toast on the
 * pay-success activity. The request runs in doInBackground, and onPostExecute parses the reply on
 * the UI thread; any failure ends after printing the stack trace.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class DetectGiftResultTask extends AsyncTask {
    private PaySuccActivity activity;

    DetectGiftResultTask(PaySuccActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object... params) {
        String str = null;
        String url = "https://pay.example/vcoin/queryActivityGift";
        NetworkRequestAgent requestAgent = new NetworkRequestAgent(activity);
        try {
            // The execute arguments must arrive as a NameValuePair[] because the varargs array is
            // cast as a whole; a request exception leaves str null, so nothing is shown.
            str = requestAgent.sendRequest(url, (NameValuePair[]) params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    protected final void onPostExecute(Object obj) {
        String state = (String) obj;
        if (state != null) {
            try {
                JSONObject jason = new JSONObject(state);
                String respCode = jason.getString("respCode");
                Log.d("PaySuccActivity", "PaySuccActivity DetectGiftResultTask respCode=" + respCode);
                if ("200".equals(respCode)) {
                    String respMsg = jason.getString("respMsg");
                    // A 200 reply without respMsg makes getString throw, which is caught, so no
                    // toast appears.
                    if (respMsg != null && !respMsg.equals("")) {
                        Toast.makeText(activity, respMsg,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
