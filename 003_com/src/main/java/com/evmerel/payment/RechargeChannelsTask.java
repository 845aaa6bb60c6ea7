/*
 * Loads the recharge channels in the background and shows them in the recharge activity's list.
 * onPreExecute shows loading and disables confirm, doInBackground posts through
 * NetworkRequestAgent, and onPostExecute parses the JSON reply on the UI thread. A 200 reply
 * rebuilds channelList with the last used channel first, checks the first entry, and appends a
 * custom channel 1000 only when at least one channel was valid. No valid channel, another code, a
 * null reply or any exception each end in the error view with a matching message.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取充值渠道AsyncTask
 *
 */
final class RechargeChannelsTask extends AsyncTask {

	private PaymentRechargeActivity activity;

	RechargeChannelsTask(final PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.confirmButton.setEnabled(false);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
	}

	/**
	 * 获取充值渠道
	 * @param paramsList POST请求的参数
	 * @return 请求结果
	 */
	private String requestChannels(final NameValuePair... paramsList) {

		String resultInfo = null;
		NetworkRequestAgent agent = new NetworkRequestAgent(activity.context);
		String url = "https://pay.example/vcoin/paychannels";
		// Exceptions are printed and swallowed, so null reaches onPostExecute and shows the
		// network error.
		try {
			resultInfo = agent.sendRequest(url, paramsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(OrderInfo.logOnOff) {
			Log.d("PaymentRechargeActivity", "doInBackground, resultInfo="+resultInfo);
		}

		return resultInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			String resultInfo = (String) result;
			if (null != resultInfo) {
				JSONObject jsonObject = new JSONObject(resultInfo);
				String respCode = jsonObject.getString("respCode");
				String respMsg = jsonObject.getString("respMsg");
				if ("200".equals(respCode)) {

					String payChannels = jsonObject.getString("payChannels");
					JSONArray array = jsonObject.getJSONArray("channelActivities");
					// An empty payChannels string splits to one empty item, which Integer.valueOf
					// rejects, landing in the catch.
					String[] payChannelsArray = payChannels.split(",");

					List<Channel> temp = new ArrayList<Channel>();
					// Cleared first so a retry does not append to the previous list.
					activity.channelList.clear();
					Log.d("PaymentRechargeActivity", "rechargeChannels.length="+payChannelsArray.length);
					for (int i = 0; i < payChannelsArray.length; i++) {

						Channel channel = new Channel();
						int id = Integer.valueOf(payChannelsArray[i]);

						// Ids whose init returns false are left out.
						if (channel.init(id)) {
							// 判断是否有活动
							for (int j = 0; j < array.length(); j++) {
								JSONObject object = array.getJSONObject(j);
								// The first activity entry with this channel id wins.
								if(id == object.getInt("channel")){
									int type = object.getInt("type");
									String desc = object.getString("desc");
									channel.setActivityType(type);
									channel.setActivityDesc(desc);
									break;
								}
							}
							// 上次使用的渠道放在最前面
							if (id == activity.settings.getLastSelectPayChannel()) {
								// For payChannels 3,5,7 with last channel 5, the list becomes 5,
								// 3, 7.
								activity.channelList.add(channel);
							} else {
								temp.add(channel);
							}
						}
					}

					activity.channelList.addAll(temp);
					if(activity.channelList.size()>0){
						// The first channel starts checked, before the custom entry is added.
						activity.channelList.get(0).setCheck(true);
					}
					if(activity.channelList.size()>0){
						Channel oCustomChannel = new Channel();
						oCustomChannel.init(1000);
						activity.channelList.add(oCustomChannel);
						// The adapter gets the full list, including the custom entry, with third
						// argument 1.
						activity.channelAdapter = new ChannelAdapter(activity.context, activity.channelList, 1);
						activity.channelListView.setAdapter(activity.channelAdapter);
						activity.channelAdapter.notifyDataSetChanged();
						// channelNum leaves out the custom entry: three real channels give size 4
						// and channelNum 3.
						int channelNum = activity.channelList.size()-1;
						if(channelNum <= 4){
							// 背景高度
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.strokeLayout
									.getLayoutParams();
							int strokeHeight = layoutParams.height;
							RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.titleLayout
									.getLayoutParams();
							int titleHeight = layoutParams2.height;
							FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) activity.backgroundLayout
									.getLayoutParams();
							// Traced: with stroke 10, title 40, item 50 and size 4, the background
							// params get 10 + 40 + (50 * 4 - 1) = 249 pixels.
							layoutParams3.height = strokeHeight
									+ titleHeight
									+ ((activity.context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(activity.context, "bbk_channel_item_height")) * activity.channelList.size()) - 1);
						}
						activity.loadingView.setVisibility(View.GONE);
						activity.contentView.setVisibility(View.VISIBLE);
						activity.confirmButton.setEnabled(true);
						activity.errorView.setVisibility(View.GONE);
					} else{
						// With no valid channel, the error view shows the bbk_no_awalable_paytype
						// message.
						activity.loadingView.setVisibility(View.GONE);
						activity.contentView.setVisibility(View.GONE);
						activity.confirmButton.setEnabled(false);
						activity.errorView.setVisibility(View.VISIBLE);
						activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_no_awalable_paytype")));
					}
				} else {
					// When the server refuses, respMsg is shown in the error view.
					activity.loadingView.setVisibility(View.GONE);
					activity.contentView.setVisibility(View.GONE);
					activity.confirmButton.setEnabled(false);
					activity.errorView.setVisibility(View.VISIBLE);
					activity.errorText.setText(respMsg);
				}
			} else {
				activity.loadingView.setVisibility(View.GONE);
				activity.contentView.setVisibility(View.GONE);
				activity.confirmButton.setEnabled(false);
				activity.errorView.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_network_error")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.loadingView.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.GONE);
			activity.confirmButton.setEnabled(false);
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_network_error")));
		}
	}

	/**
	 * The varargs array is cast as a whole, so execute must be given a NameValuePair array.
	 */
	@Override
	protected final Object doInBackground(final Object... args) {
		// 联网模块
		return requestChannels((NameValuePair[])args);
	}
}
