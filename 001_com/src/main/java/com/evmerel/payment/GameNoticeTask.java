/*
 * Background task that queries the game follow status and feeds the result into PaySuccActivity's
 * follow notice. The request runs in doInBackground. On the UI thread, onPostExecute writes
 * showFlag, followed and appName into the activity, then calls refreshFollowLayout, which works
 * from those fields. A null result, a non-200 code or a parse error hides the notice layout
 * instead.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class GameNoticeTask extends AsyncTask {
    private PaySuccActivity activity;

    GameNoticeTask(PaySuccActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object... params) {
        String str = null;
        Log.d("PaySuccActivity", "GameNoticeTask, doInBackground()");
        String url = "https://pay.example//vcoin/game/follow/query";
        NetworkRequestAgent requestAgent = new NetworkRequestAgent(activity.context);
        try {
            // The parameters must be passed to execute as a NameValuePair[]; a failed request
            // returns null and ends with the notice hidden.
            str = requestAgent.sendRequest(url, (NameValuePair[]) params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("PaySuccActivity", "GameNoticeTask, doInBackground, resultInfo=" + str);
        }
        return str;
    }

    protected final void onPostExecute(Object obj) {
        String state = (String) obj;
        try {
            if (state != null) {
                JSONObject jason = new JSONObject(state);
                String respCode = jason.getString("respCode");
                if ("200".equals(respCode)) {
                    // A 200 reply must carry "show", or getInt throws and the notice is hidden;
                    // followed is read only when show is 1, otherwise it keeps its earlier value.
                    activity.showFlag = jason.getInt("show");
                    if (activity.showFlag == 1) {
                        if (jason.has("followed")) {
                            activity.followed = jason.getInt("followed");
                        }
                    }
                    // Without a gameName field the name comes from the activity's own getAppName.
                    if (jason.has("gameName")) {
                        activity.appName = jason.getString("gameName");
                    } else {
                        activity.appName = activity.getAppName();
                    }
                    activity.refreshFollowLayout();
                } else {
                    activity.noticeLayout.setVisibility(View.GONE);
                }
            } else {
                activity.noticeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.noticeLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
