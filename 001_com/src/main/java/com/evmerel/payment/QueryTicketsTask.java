/*
 * Loads the user's tickets off the main thread and shows the outcome on TicketActivity.
 * onPreExecute disables giftCertificateButton and shows the loading view. doInBackground posts the
 * given parameters with NetworkRequestAgent and returns the raw response text, or null when the
 * request throws. onPostExecute parses that text as JSON with respCode and respMsg. Code "200"
 * fills the list through TicketActivity.showTickets; every other outcome hides loading, keeps the
 * button disabled and shows retryLayout with a message.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class QueryTicketsTask extends AsyncTask {

    private TicketActivity activity;

    QueryTicketsTask(TicketActivity activity) {
        this.activity = activity;
    }

    // 在后台执行耗时操作前调用，主要是UI界面的初始化
    @Override
    protected final void onPreExecute() {
        activity.giftCertificateButton.setEnabled(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.retryLayout.setVisibility(View.GONE);
    }

    // 在这里不能直接操作UI
    //后台执行耗时操作
    @Override
    protected final Object doInBackground(Object... params) {

        // The cast needs execute to be handed an actual NameValuePair[] array; separate arguments
        // arrive as an Object[] and the cast throws ClassCastException.
        return sendQueryRequest((NameValuePair[]) params);
    }

    private String sendQueryRequest(NameValuePair... pays) {
        NetworkRequestAgent agent = new NetworkRequestAgent(activity);
        String url = "https://pay.example/vcoin/queryUserTickets";
        String resultInfo = null;
        try {
            resultInfo = agent.sendRequest(url, pays);
        } catch (Exception e) {
            // Any failure is printed and becomes a null result, which onPostExecute shows as a
            // server failure.
            e.printStackTrace();
        }
        Log.d("TicketActivity", "doInBackground ----------------------resultInfo="+resultInfo);
        return resultInfo;
    }

    // 这里更新UI
    @Override
    protected final void onPostExecute(Object result) {
        activity.ticketList.setVisibility(View.VISIBLE);
        try {
            if (null != result) {
                String resultInfo = (String) result;
                Log.d("TicketActivity", "result="+result);
                JSONObject jsonObject = new JSONObject(resultInfo);
                // getString throws JSONException when a key is missing. Because respMsg is read
                // before the code check, a reply without it falls into the catch below even with
                // code 200.
                String respCode = jsonObject.getString("respCode");
                String respMsg = jsonObject.getString("respMsg");
                if ("200".equals(respCode)) {
                    Log.d("TicketActivity", "mDataSource.size()="+activity.dataSource.size());
                    // showTickets fills dataSource, and the size check below reads the result.
                    TicketActivity.showTickets(activity, resultInfo);
                    // 只有一项时视为没有可用的券
                    if (activity.dataSource.size() == 1) {
                        activity.ticketList.setVisibility(View.GONE);
                        activity.giftCertificateButton.setVisibility(View.GONE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.giftCertificateButton.setEnabled(false);
                        activity.retryLayout.setVisibility(View.VISIBLE);
                        activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_has_no_ticket")));
                    } else {
                        // Two or more entries: the list and the button stay visible and the button
                        // is enabled.
                        activity.ticketList.setVisibility(View.VISIBLE);
                        activity.giftCertificateButton.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.giftCertificateButton.setEnabled(true);
                        activity.retryLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Non-200 replies show the server's respMsg as the error text.
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.giftCertificateButton.setEnabled(false);
                    activity.retryLayout.setVisibility(View.VISIBLE);
                    activity.errorText.setText(respMsg);
                }
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.giftCertificateButton.setEnabled(false);
                activity.retryLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_msg_server_failed")));
            }
        } catch (Exception e) {
            // Covers bad JSON, missing keys and anything thrown by showTickets, all shown with the
            // generic server-failure string.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.giftCertificateButton.setEnabled(false);
            activity.retryLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_msg_server_failed")));
            e.printStackTrace();
        }
    }
}
