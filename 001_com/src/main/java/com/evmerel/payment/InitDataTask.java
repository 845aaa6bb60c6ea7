/*
 * Loads the payment screen's starting data in the background and builds the screen from the reply.
 * onPreExecute shows the loading view, doInBackground posts the request parameters to the init
 * service, and onPostExecute parses the JSON into the activity's shared fields: the ordered
 * channel list, the balance, the ticket code and amount, and the order info. A null reply, a
 * respCode other than 200, or any parse error all end in the retry view with an error text.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.payment.action.Channel;
import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

//调用初始化接口
final class InitDataTask extends AsyncTask {
    /**
     * The activity whose views and fields this task reads and writes; every write happens in
     * onPreExecute or onPostExecute, which run on the UI thread.
     */
    private PaymentActivity activity;

    InitDataTask(PaymentActivity paramPaymentActivity) {
        this.activity = paramPaymentActivity;
    }

    /**
     * Submit stays disabled from here until a successful reply turns it back on.
     */
    protected final void onPreExecute() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.retryLayout.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.submitButton.setEnabled(false);
    }

    /**
     * Runs on the worker thread. A failed request is printed and swallowed, so the method returns
     * null and onPostExecute then shows the network error.
     */
    private String fetchInitData(NameValuePair[] paramArrayOfNameValuePair) {
        NetworkRequestAgent agent = new NetworkRequestAgent(this.activity);
        String serviceUrl = "https://pay.service.example/vcoin/init";
        String serviceResultInfo = null;
        try {
            serviceResultInfo = agent.sendRequest(serviceUrl,
                    paramArrayOfNameValuePair);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The raw reply is logged only when OrderInfo.logOnOff is set.
        if (OrderInfo.logOnOff) {
            Log.d("PaymentActivity",
                    "doInBackground ----------------------resultInfo="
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
                // getString throws if respCode or respMsg is missing; that lands in the catch and
                // shows the network error rather than a server message.
                String respCode = obj.getString("respCode");
                String respMsg = obj.getString("respMsg");
                if ("200".equals(respCode)) {
                    String rechargeChannels = obj.getString("payChannels");
                    JSONArray arrayActivityArr = obj
                            .getJSONArray("channelActivities");
                    // payChannels is a comma list of numeric ids. An empty string splits into one
                    // empty element, so Integer.valueOf throws and the reply also ends in the
                    // network error view.
                    String[] channelArr = rechargeChannels.split(",");
                    ArrayList channels = new ArrayList();
                    // infoList is rebuilt from scratch on each reply, so loading again does not
                    // stack duplicate entries.
                    this.activity.infoList.clear();
                    Log.d("PaymentActivity", "rechargeChannels.length="
                            + channelArr.length);
                    for (int i = 0; i < channelArr.length; i++) {
                        Channel info = new Channel();
                        int channelId = Integer.valueOf(channelArr[i])
                                .intValue();
                        // Ids for which Channel.init returns false are left out of the list.
                        boolean result = info.init(channelId);
                        if (result) {
                            JSONObject activityObj = null;
                            int activityType = 0;
                            int j = 0;
                            // Only the first channelActivities entry whose channel matches is
                            // applied and later matches are ignored; with no match the Channel
                            // keeps the activity type and text it started with.
                            while (j < arrayActivityArr.length()) {
                                activityObj = arrayActivityArr
                                        .getJSONObject(j);
                                if (channelId != activityObj.getInt("channel")) {
                                    j++;
                                    continue;
                                }
                                activityType = activityObj.getInt("type");
                                String activityDesc = activityObj
                                        .getString("desc");
                                info.setActivityType(activityType);
                                info.setActivityDesc(activityDesc);
                                break;
                            }
                            // The channel chosen last time goes straight into infoList while the
                            // others wait in channels, so it ends up first. For example,
                            // payChannels "3,5,7" with a last choice of 5 gives the order 5, 3, 7,
                            // then 1000.
                            if (channelId == this.activity.accountManager
                                    .getLastSelectPayChannel()) {
                                this.activity.infoList.add(info);
                            } else {
                                channels.add(info);
                            }
                        }
                    }
                    this.activity.infoList.addAll(channels);
                    // Channel 1000 is appended after the server channels on every successful
                    // reply, so infoList holds at least one entry from here on.
                    Channel vcoinpaychannel = new Channel();
                    vcoinpaychannel
                            .init(1000);
                    this.activity.infoList.add(vcoinpaychannel);
                    // The first entry starts checked; this is the last-used channel whenever the
                    // server still offers it.
                    if (this.activity.infoList.size() > 0) {
                        ((Channel) this.activity.infoList.get(0)).setCheck(true);
                    }
                    // The content is made visible before the remaining fields are parsed. If any
                    // of those fields then throws, the catch hides the content again and shows the
                    // retry view.
                    this.activity.loadingLayout
                            .setVisibility(View.GONE);
                    this.activity.contentLayout
                            .setVisibility(View.VISIBLE);
                    this.activity.submitButton.setEnabled(true);
                    this.activity.retryLayout.setVisibility(View.GONE);
                    // The reply spells this key blance. The value must be a numeric string,
                    // because Long.valueOf parses it below.
                    this.activity.balance = obj.getString("blance");
                    OrderInfo.custService = obj.getString("custService");
                    obj.getLong("orderAmount");
                    String currentBalance = this.activity.balance;
                    this.activity.ticketAmount = obj
                            .getString("ticketAmount");
                    this.activity.ticketCode = obj.getString("ticketCode");
                    // The ticket values are also kept in the backup fields, and the ticket code is
                    // written to shared preferences through UtilTool.
                    this.activity.ticketAmountBackup = this.activity.ticketAmount;
                    this.activity.ticketCodeBackup = this.activity.ticketCode;
                    UtilTool.setShprefsTicketCode(this.activity,
                            this.activity.ticketCode);

                    // At most the first two entries of infoList are given to the adapter, which is
                    // built in mode 2.
                    ArrayList channelsData = new ArrayList();
                    // infoList is never empty at this point because channel 1000 was appended. For
                    // example, the list 5, 3, 7, 1000 gives the adapter 5 and 3, while a reply
                    // with no usable server channel gives only 1000.
                    channelsData.add(this.activity.infoList.get(0));
                    if (this.activity.infoList.size() > 1) {
                        channelsData.add(this.activity.infoList.get(1));
                    }
                    this.activity.channelAdapter = new ChannelAdapter(
                            this.activity.context, channelsData, 2);
                    this.activity.channelList
                            .setAdapter(this.activity.channelAdapter);
                    Log.d("PaymentActivity", "ticketCode="
                            + this.activity.ticketCode);
                    // The balance string is parsed as a long, passed through
                    // UtilTool.isRightMoveTwoBit, and the result is formatted into the
                    // bbk_vcoin_balance resource string.
                    String balanceText = String
                            .format(this.activity.resources
                                            .getString(ResourceUtil
                                                    .getStringId(
                                                            this.activity.context,
                                                            "bbk_vcoin_balance")),
                                    new Object[] { UtilTool
                                            .isRightMoveTwoBit(Long
                                                    .valueOf(
                                                            this.activity.balance)
                                                    .longValue()) });
                    this.activity.vcoinBalanceView.setText(balanceText);
                    this.activity.orderInfo.setBlance(Long
                            .valueOf(this.activity.balance));
                    // With no ticket, the ticket row is hidden and the pay channel block gets the
                    // dialog side margins, a top margin from bbk_paychenel_margin_top and no
                    // bottom margin. The order then carries an empty ticket code and an amount of
                    // 0.
                    if (TextUtils.isEmpty(this.activity.ticketCode)) {
                        this.activity.ticketLayout
                                .setVisibility(View.GONE);
                        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.activity.payChannelLayout
                                .getLayoutParams();
                        localLayoutParams
                                .setMargins(
                                        this.activity.resources
                                                .getDimensionPixelSize(ResourceUtil
                                                        .getDimenId(
                                                                this.activity.context,
                                                                "bbk_dlg_margin_left_right")),
                                        this.activity.resources
                                                .getDimensionPixelSize(ResourceUtil
                                                        .getDimenId(
                                                                this.activity.context,
                                                                "bbk_paychenel_margin_top")),
                                        this.activity.resources
                                                .getDimensionPixelSize(ResourceUtil
                                                        .getDimenId(
                                                                this.activity.context,
                                                                "bbk_dlg_margin_left_right")),
                                        0);
                        this.activity.payChannelLayout
                                .setLayoutParams(localLayoutParams);
                        this.activity.orderInfo.setTicketCode("");
                        this.activity.orderInfo.setTicketAmount(Long
                                .valueOf(0L));
                    } else {
                        this.activity.ticketLayout
                                .setVisibility(View.VISIBLE);
                        // With a ticket, the order takes its code and the ticket amount parsed as
                        // a long; a non-numeric amount throws and ends in the retry view.
                        this.activity.orderInfo.setTicketCode(this.activity
                                .ticketCode);
                        this.activity.orderInfo.setTicketAmount(Long
                                .valueOf(this.activity.ticketAmount));
                    }
                    // These run last, once the order's ticket fields and the ticket views above
                    // are settled.
                    this.activity.updateTicketChkBox();
                    this.activity.updatePayButton();
                } else {
                    // For a respCode other than 200, the server's own respMsg is shown as the
                    // error text.
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.contentLayout.setVisibility(View.GONE);
                    this.activity.submitButton.setEnabled(false);
                    this.activity.retryLayout.setVisibility(View.VISIBLE);
                    this.activity.errorText.setText(respMsg);
                }
            } else {
                // When there is no reply at all, because the request failed or threw, the
                // bbk_network_error string is shown.
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.submitButton.setEnabled(false);
                this.activity.retryLayout.setVisibility(View.VISIBLE);
                this.activity.errorText.setText(this.activity.context
                        .getString(ResourceUtil.getStringId(this.activity
                                .getApplication(), "bbk_network_error")));
            }
        } catch (Exception e) {
            // Any parse or type error, including a missing key, falls back to the same network
            // error view.
            e.printStackTrace();
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.GONE);
            this.activity.submitButton.setEnabled(false);
            this.activity.retryLayout.setVisibility(View.VISIBLE);
            this.activity.errorText.setText(this.activity.context
                    .getString(ResourceUtil.getStringId(this.activity
                            .getApplication(), "bbk_network_error")));
        }
    }

    /**
     * execute must be given one NameValuePair[] array; if the parameters arrive as a plain
     * Object[], this cast throws ClassCastException.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return fetchInitData((NameValuePair[]) paramArrayOfObject);
    }
}
