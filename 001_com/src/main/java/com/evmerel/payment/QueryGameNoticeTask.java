/*
 * Asks whether to offer a follow-the-game prompt after payment and updates the activity's follow
 * layout. doInBackground sends the NameValuePair arguments through NetworkRequestAgent and returns
 * the raw reply. When respCode is "200", onPostExecute stores show, followed and gameName on the
 * activity and calls refreshFollowLayout. Otherwise it hides gameNoticeLayout.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

// 查询游戏通知任务
final class QueryGameNoticeTask extends AsyncTask {
    private DetectPayResultActivity activity; // Activity实例

    QueryGameNoticeTask(DetectPayResultActivity detectpayresultactivity) {
        super();
        activity = detectpayresultactivity;
    }

    protected final void onPreExecute() {
    }

    // 查询游戏关注状态
    private String queryGameFollow(NameValuePair namevaluepair[]) {
        Log.d("DetectPayResultActivity", "GameNoticeTask, doInBackground()");
        NetworkRequestAgent networkrequestagent = new NetworkRequestAgent(activity.context);
        String s1 = "https://pay.example//vcoin/game/follow/query";
        String s = null;
        try {
            // An exception from sendRequest is printed and leaves s null, which hides the layout
            // later. The reply is logged only when OrderInfo.logOnOff is set.
            s = networkrequestagent.sendRequest(s1, namevaluepair);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("DetectPayResultActivity",
                    (new StringBuilder()).append("GameNoticeTask, doInBackground, resultInfo=").append(s).toString());
        }
        return s;
    }

    // 请求服务后回调此方法
    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        try {
            if (s != null) {
                JSONObject jsonobject = new JSONObject(s);

                if ("200".equals(jsonobject.getString("respCode"))) {
                    // getInt throws if "show" is missing, and the catch then hides the layout.
                    activity.showGameNotice = jsonobject.getInt("show");
                    // followed is read only when show is 1. Otherwise hasFollowed keeps its
                    // previous value.
                    if ((1 == activity.showGameNotice) & jsonobject.has("followed")) {
                        activity.hasFollowed = jsonobject.getInt("followed");
                    }
                    if (jsonobject.has("gameName")) {
                        activity.gameName = jsonobject.getString("gameName");
                    } else {
                        // Falls back to the app's own name when the reply has no gameName.
                        activity.gameName = activity.getAppName();
                    }
                    activity.refreshFollowLayout();
                    return;
                }
            }
            // Reached for a null reply or any respCode other than "200".
            activity.gameNoticeLayout.setVisibility(View.GONE);
            return;
        } catch (Exception exception) {
            activity.gameNoticeLayout.setVisibility(View.GONE);
            exception.printStackTrace();
        }
    }

    // 向服务器发送请求
    protected final Object doInBackground(Object aobj[]) {
        String s = queryGameFollow((NameValuePair[]) aobj);
        return s;
    }
}
