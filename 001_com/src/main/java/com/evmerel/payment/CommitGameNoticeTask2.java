/*
 * Sends a game-follow request in the background and records success on the account. doInBackground
 * sends the NameValuePair arguments through NetworkRequestAgent and returns the raw reply.
 * onPostExecute runs on the main thread and calls setGameFollowChecked(1) only when the JSON
 * respCode is "200". A null reply, any other code or a parse error is only logged.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

// 提交游戏通知任务2
final class CommitGameNoticeTask2 extends AsyncTask {
    private DetectPayResultActivity activity; // Activity实例

    CommitGameNoticeTask2(DetectPayResultActivity detectpayresultactivity) {
        super();
        activity = detectpayresultactivity;
    }

    protected final void onPreExecute() {
        VivoLog.e("DetectPayResultActivity", "-------onPreExecute()--------");
    }

    /**
     * An exception from sendRequest is printed and leaves s null. The reply is logged only when
     * OrderInfo.logOnOff is set.
     */
    private String sendGameNotice(NameValuePair namevaluepair[]) {
        VivoLog.e("DetectPayResultActivity", "-------doInBackground()--------");
        NetworkRequestAgent networkrequestagent = new NetworkRequestAgent(activity.context);
        String s1 = "https://pay.example/vcoin/game/follow";
        String s = null;
        try {
            s = networkrequestagent.sendRequest(s1, namevaluepair);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("DetectPayResultActivity", "CommitGameNoticeTask, doInBackground, resultInfo=" + s);
        }
        return s;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;

        try {
            if (s != null) {
                JSONObject jsonobject = new JSONObject(s);
                // getString throws if respCode is missing. The catch below then logs the failure.
                String s1 = jsonobject.getString("respCode");
                if ("200".equals(s1)) {
                    activity.accountManager.setGameFollowChecked(1);
                } else {
                    Log.e("DetectPayResultActivity", "CommitGameNotice fail, respCode=" + s1);
                }
            } else {
                Log.e("DetectPayResultActivity", "CommitGameNotice fail, result=" + s);
            }
        } catch (Exception exception) {
            Log.e("DetectPayResultActivity", "CommitGameNotice fail");
            exception.printStackTrace();
        }
    }

    protected final Object doInBackground(Object aobj[]) {
        // The cast succeeds only when execute receives an array whose runtime type is
        // NameValuePair[].
        NameValuePair namevaluepair[] = (NameValuePair[]) aobj;
        String s2 = sendGameNotice(namevaluepair);
        return s2;
    }
}
