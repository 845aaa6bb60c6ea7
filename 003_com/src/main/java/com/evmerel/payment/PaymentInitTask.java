/*
 * Loads the payment screen's initial data in the background and switches the activity between its
 * loading, content and retry layouts by result. onPreExecute shows only loading, doInBackground
 * posts the parameters through NetworkRequestAgent, and onPostExecute parses the JSON reply back
 * on the UI thread. A 200 reply rebuilds infoList with the last used channel first and a custom
 * channel 1000 last, binds the first two entries to a new channel adapter, and fills balance and
 * coupon fields on the activity and its orderInfo. Any other code shows respMsg in the retry
 * layout, and a null reply or any exception shows the network error text.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付功能初始化AsyncTask
 *
 */
final class PaymentInitTask extends AsyncTask {

	private PaymentActivity activity;

	PaymentInitTask(final PaymentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Submit stays disabled until a good reply re-enables it.
	 */
	@Override
	protected final void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.retryLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
		activity.submitButton.setEnabled(false);
	}

	/**
	 * 初始化支付功能
	 * @param paramsList POST请求的参数
	 * @return 请求结果
	 */
	private String requestInit(final NameValuePair... paramsList) {

		String resultInfo = null;
		NetworkRequestAgent agent = new NetworkRequestAgent(activity);
		String url = "https://pay.example/vcoin/init";
		// A failed request is printed and swallowed, so null reaches onPostExecute and ends in the
		// network error state.
		try {
			resultInfo = agent.sendRequest(url, paramsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(OrderInfo.logOnOff) {
			Log.d("PaymentActivity", "doInBackground ----------------------resultInfo="+resultInfo);
		}

		return resultInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			String resultInfo = (String) result;
			if(resultInfo != null){
				JSONObject jsonObject = new JSONObject(resultInfo);
				// getString throws on a missing key, and every such throw lands in the catch at
				// the end.
				String respCode = jsonObject.getString("respCode");
				String respMsg = jsonObject.getString("respMsg");
				if ("200".equals(respCode)) {

					String payChannels = jsonObject.getString("payChannels");
					JSONArray array = jsonObject.getJSONArray("channelActivities");
					// An empty payChannels string splits to one empty item, which Integer.valueOf
					// rejects, ending in the error state.
					String[] payChannelsArray = payChannels.split(",");

					List<Channel> temp = new ArrayList<Channel>();
					// Cleared first so a repeated init does not append to the old list.
					activity.infoList.clear();
					Log.d("PaymentActivity", "rechargeChannels.length="+payChannelsArray.length);
					for (int i = 0; i < payChannelsArray.length; i++) {

						Channel channel = new Channel();
						int id = Integer.valueOf(payChannelsArray[i]);

						// Ids whose init returns false are dropped.
						if (channel.init(id)) {
							// 判断是否有活动
							for (int j = 0; j < array.length(); j++) {
								JSONObject object = array.getJSONObject(j);
								// Only the first activity entry for this channel id is applied.
								if(id == object.getInt("channel")){
									int type = object.getInt("type");
									String desc = object.getString("desc");
									channel.setActivityType(type);
									channel.setActivityDesc(desc);
									break;
								}
							}
							// 上次使用的渠道放在最前面
							if (id == activity.accountManager.getLastSelectPayChannel()) {
								// With payChannels 3,5,7 and last channel 5, the order becomes 5,
								// 3, 7.
								activity.infoList.add(channel);
							} else {
								temp.add(channel);
							}
						}
					}

					activity.infoList.addAll(temp);
					// The custom channel is appended after all parsed channels, whatever the
					// parsed list held.
					Channel oCustomChannel = new Channel();
					oCustomChannel.init(1000);
					activity.infoList.add(oCustomChannel);

					if(activity.infoList.size()>0){
						((Channel) activity.infoList.get(0)).setCheck(true);
					}

					activity.loadingLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
					activity.submitButton.setEnabled(true);
					activity.retryLayout.setVisibility(View.GONE);
					// The balance comes from the key spelled blance and is parsed with
					// Long.valueOf below; a non-numeric value ends in the error state.
					activity.balance = jsonObject.getString("blance");
					OrderInfo.custService = jsonObject.getString("custService");
					jsonObject.getLong("orderAmount");
					String currentBalance = activity.balance;

					activity.ticketAmount = jsonObject.getString("ticketAmount");
					activity.ticketCode = jsonObject.getString("ticketCode");
					// The backup copies keep the coupon values as the server sent them.
					activity.ticketAmountBackup = activity.ticketAmount;
					activity.ticketCodeBackup = activity.ticketCode;
					UtilTool.setShprefsTicketCode(activity, activity.ticketCode);
					ArrayList<Channel> templist = new ArrayList<Channel>();
					// Only the first two entries of infoList go to the adapter, with third
					// argument 2.
					templist.add(((Channel) activity.infoList.get(0)));
					templist.add(((Channel) activity.infoList.get(1)));
					activity.channelAdapter = new ChannelAdapter(activity.context, templist, 2);
					activity.channelList.setAdapter(activity.channelAdapter);
					Log.d("PaymentActivity", "ticketCode="+activity.ticketCode);
					String balanceInfoFormat = activity.resources.getString(ResourceUtil.getStringId(activity.context, "bbk_vcoin_balance"));
					String showVcoinNum = null;
					// The raw balance passes through UtilTool.isRightMoveTwoBit before it is put
					// into the bbk_vcoin_balance format.
					showVcoinNum = String.format(balanceInfoFormat, UtilTool.isRightMoveTwoBit(Long.valueOf(activity.balance).longValue()));
					activity.vcoinBalanceView.setText(showVcoinNum);
					activity.orderInfo.setBlance(Long.valueOf(activity.balance));
					// 是否显示优惠券
					if(TextUtils.isEmpty(activity.ticketCode)){
						// With no coupon, the coupon row is hidden, the channel block gets new top
						// and side margins, and the order's coupon is zeroed.
						activity.ticketLayout.setVisibility(View.GONE);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.payChannelLayout.getLayoutParams();
						int mdlg_marginLeftRight = activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(activity.context, "bbk_dlg_margin_left_right"));
						int paychenel_margin_top = activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(activity.context, "bbk_paychenel_margin_top"));
						layoutParams.setMargins(mdlg_marginLeftRight, paychenel_margin_top, mdlg_marginLeftRight, 0);
						activity.payChannelLayout.setLayoutParams(layoutParams);
						activity.orderInfo.setTicketCode("");
						activity.orderInfo.setTicketAmount(0L);
					} else {
						// With a coupon, its amount must parse as a long, or the whole reply falls
						// to the error state.
						activity.ticketLayout.setVisibility(View.VISIBLE);
						activity.orderInfo.setTicketCode(activity.ticketCode);
						activity.orderInfo.setTicketAmount(Long.valueOf(activity.ticketAmount));
					}
					// Both refreshes are called only after orderInfo holds the new balance and
					// coupon.
					activity.updateTicketChkBox();
					activity.updatePayButton();
				} else {
					// When the server refuses, loading and content are hidden and respMsg is shown
					// in the retry layout.
					activity.loadingLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.GONE);
					activity.submitButton.setEnabled(false);
					activity.retryLayout.setVisibility(View.VISIBLE);
					activity.errorText.setText(respMsg);
				}
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.GONE);
				activity.submitButton.setEnabled(false);
				activity.retryLayout.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_network_error")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.submitButton.setEnabled(false);
			activity.retryLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText(activity.context.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_network_error")));
		}
	}

	/**
	 * The varargs array is cast as a whole, so execute must be given a NameValuePair array.
	 */
	@Override
	protected final Object doInBackground(final Object... args) {
		// 联网模块
		return requestInit((NameValuePair[])args);
	}
}
