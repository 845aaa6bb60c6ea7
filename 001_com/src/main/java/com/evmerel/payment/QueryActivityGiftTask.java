/*
 * Asks the server for a gift message after payment and shows it as a long toast. doInBackground
 * sends the NameValuePair arguments through NetworkRequestAgent and returns the raw reply, or null
 * after an exception. onPostExecute shows respMsg only when respCode is "200" and the message is
 * non-empty. It stays silent for a null reply, any other code or a JSON error.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class QueryActivityGiftTask extends AsyncTask {
    private DetectPayResultActivity activity; // Activity实例

    QueryActivityGiftTask(DetectPayResultActivity detectpayresultactivity) {
        super();
        activity = detectpayresultactivity;
    }

    private String queryActivityGift(NameValuePair[] namevaluepair) {
        // The agent is built with the activity itself, whereas the game notice tasks pass
        // activity.context.
        NetworkRequestAgent networkrequestagent = new NetworkRequestAgent(activity);
        String s1 = "https://pay.example/vcoin/queryActivityGift";

        String s = null;
        try {
            s = networkrequestagent.sendRequest(s1, namevaluepair);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return s;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s == null) {
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("respCode");
            if ("200".equals(s1)) {
                String s2 = jsonobject.getString("respMsg");
                if (s2 != null && !s2.equals("")) {
                    Toast.makeText(activity, s2, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object aobj[]) {
        return queryActivityGift((NameValuePair[]) aobj);
    }
}
