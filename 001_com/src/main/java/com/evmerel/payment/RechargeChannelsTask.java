/*
 * Loads the recharge channels in the background and fills the recharge dialog's channel list from
 * the reply. It follows the same request and parse path as the payment screen's init task, but
 * writes to channelData, hands the whole list to a mode 1 ChannelAdapter and may resize the dialog
 * to fit a short list. A null reply, a respCode other than 200, a list with no usable channel, or
 * any exception all show the retry view with an error text.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evmerel.payment.action.Channel;
import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

//获取充值通道任务
final class RechargeChannelsTask extends AsyncTask {
    private PaymentRechargeActivity activity;

    RechargeChannelsTask(PaymentRechargeActivity paramPaymentRechargeActivity) {
        this.activity = paramPaymentRechargeActivity;
    }

    /**
     * Submit stays off while loading; only a reply with at least one usable channel turns it back
     * on.
     */
    protected final void onPreExecute() {
        this.activity.submitButton.setEnabled(false);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.channelListLayout.setVisibility(View.GONE);
        this.activity.retryLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the worker thread; a thrown request is printed and becomes null, which then shows
     * the network error.
     */
    private String fetchChannels(NameValuePair[] paramArrayOfNameValuePair) {
        NetworkRequestAgent agent = new NetworkRequestAgent(
                this.activity.context);
        String serviceUrl = "https://pay.service.example/vcoin/paychannels";
        String serviceResultInfo = null;
        try {
            serviceResultInfo = agent.sendRequest(serviceUrl,
                    paramArrayOfNameValuePair);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (OrderInfo.logOnOff) {
            Log.d("PaymentRechargeActivity", "doInBackground, resultInfo="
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
                    String rechargeChannels = obj.getString("payChannels");
                    JSONArray arrayActivityArr = obj
                            .getJSONArray("channelActivities");
                    // Each id must be numeric; a non-numeric or empty entry makes Integer.valueOf
                    // throw and ends in the network error view.
                    String[] channelArr = rechargeChannels.split(",");
                    ArrayList channels = new ArrayList();
                    // channelData is cleared before it is refilled, so repeated loads do not stack
                    // entries.
                    this.activity.channelData.clear();
                    Log.d("PaymentRechargeActivity", "rechargeChannels.length="
                            + channelArr.length);
                    for (int i = 0; i < channelArr.length; i++) {
                        Channel info = new Channel();
                        int channelId = Integer.valueOf(channelArr[i])
                                .intValue();
                        // Ids for which Channel.init returns false are skipped.
                        boolean result = info.init(channelId);
                        if (result) {
                            JSONObject activityObj = null;
                            int activityType = 0;
                            int j = 0;
                            // The first matching channelActivities entry wins; a channel with no
                            // match keeps its default activity fields.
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
                            // The last-selected channel is added directly and the others after it,
                            // so it comes first. For example, "2,4" with a last choice of 4 gives
                            // the order 4, 2.
                            if (channelId == this.activity.accountManager
                                    .getLastSelectPayChannel()) {
                                this.activity.channelData.add(info);
                            } else {
                                channels.add(info);
                            }
                        }
                    }
                    this.activity.channelData.addAll(channels);
                    // The first entry is checked before channel 1000 is appended, so 1000 is never
                    // the default choice.
                    if (this.activity.channelData.size() > 0) {
                        ((Channel) this.activity.channelData.get(0))
                                .setCheck(true);
                    }
                    // Unlike on the payment screen, channel 1000 is added only when the server
                    // offered at least one usable channel; otherwise the bbk_no_awalable_paytype
                    // message is shown.
                    if (this.activity.channelData.size() > 0) {
                        Channel localInfo = new Channel();
                        localInfo.init(1000);
                        this.activity.channelData.add(localInfo);
                        this.activity.channelAdapter = new ChannelAdapter(this.activity.context,
                                this.activity.channelData, 1);
                        this.activity.channelList
                                .setAdapter(this.activity.channelAdapter);
                        this.activity.channelAdapter.notifyDataSetChanged();
                        // channelData.size() - 1 counts the server channels without the appended
                        // channel 1000, and the resize applies only when there are four or fewer.
                        if (this.activity.channelData.size() - 1 <= 4) {
                            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.activity.titleLayout
                                    .getLayoutParams();
                            int topHeight = localLayoutParams.height;
                            localLayoutParams = (RelativeLayout.LayoutParams) this.activity.submitButtonLayout
                                    .getLayoutParams();
                            int bottomHeight = localLayoutParams.height;
                            FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams) this.activity.dialogChannelListLayout
                                    .getLayoutParams();
                            // The new height is the bbk_channel_item_height dimension times
                            // channelData.size(), minus one pixel, plus the title and submit-bar
                            // heights. For example, item 100, three server channels (size 4),
                            // title 120 and bar 150 give 400 - 1 + 120 + 150 = 669. Both bar
                            // heights are read from LayoutParams, so they must be fixed pixel
                            // sizes; WRAP_CONTENT or MATCH_PARENT are negative constants.
                            localLayoutParams1
                                    .height = ((this.activity.context
                                    .getResources()
                                    .getDimensionPixelSize(ResourceUtil
                                            .getDimenId(
                                                    this.activity.context,
                                                    "bbk_channel_item_height")) * this.activity.channelData
                                    .size() - 1) + topHeight + bottomHeight);

                        }
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.channelListLayout.setVisibility(View.VISIBLE);
                        this.activity.submitButton.setEnabled(true);
                        this.activity.retryLayout.setVisibility(View.GONE);
                    } else {
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.channelListLayout.setVisibility(View.GONE);
                        this.activity.submitButton.setEnabled(false);
                        this.activity.retryLayout.setVisibility(View.VISIBLE);
                        this.activity.errorText.setText(this.activity.context
                                .getString(ResourceUtil.getStringId(
                                        this.activity.getApplication(),
                                        "bbk_no_awalable_paytype")));
                    }
                } else {
                    // For a server error, its respMsg is shown as the error text.
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.channelListLayout.setVisibility(View.GONE);
                    this.activity.submitButton.setEnabled(false);
                    this.activity.retryLayout.setVisibility(View.VISIBLE);
                    this.activity.errorText.setText(respMsg);
                }
            } else {
                // When there is no reply, the bbk_network_error string is shown.
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.channelListLayout.setVisibility(View.GONE);
                this.activity.submitButton.setEnabled(false);
                this.activity.retryLayout.setVisibility(View.VISIBLE);
                this.activity.errorText.setText(this.activity.context
                        .getString(ResourceUtil.getStringId(this.activity
                                .getApplication(), "bbk_network_error")));
            }
        } catch (Exception e) {
            // Parse and type errors fall back to the same network error view.
            e.printStackTrace();
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.channelListLayout.setVisibility(View.GONE);
            this.activity.submitButton.setEnabled(false);
            this.activity.retryLayout.setVisibility(View.VISIBLE);
            this.activity.errorText.setText(this.activity.context
                    .getString(ResourceUtil.getStringId(this.activity
                            .getApplication(), "bbk_network_error")));
        }
    }

    /**
     * execute must be given a NameValuePair[] array for this cast to succeed.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return fetchChannels((NameValuePair[]) paramArrayOfObject);
    }
}
