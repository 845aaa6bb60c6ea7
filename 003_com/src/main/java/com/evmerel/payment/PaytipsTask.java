/*
 * Fetches a payment tip in the background and, when the server answers 200 with non-empty tips,
 * shows it in the tips layout. onPreExecute does nothing. Every failure, whether a null result,
 * another response code or a parse error, is only logged and leaves the tips layout as it was.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 获取支付提示信息AsyncTask
 *
 */
final class PaytipsTask extends AsyncTask {

	private PaymentActivity activity;

	PaytipsTask(final PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
	}

	/**
	 * 获取支付提示信息
	 * @param paramsList POST请求的参数
	 * @return 请求结果
	 */
	private String requestTips(final NameValuePair... paramsList) {

		String resultInfo = null;
		NetworkRequestAgent agent = new NetworkRequestAgent(activity);
		String url = "https://pay.example/vcoin/paytips";
		// Exceptions are printed and swallowed, leaving null for onPostExecute to log.
		try {
			resultInfo = agent.sendRequest(url, paramsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(OrderInfo.logOnOff) {
			Log.d("PaymentActivity", "doInBackground, resultInfo="+resultInfo);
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
					String tips = jsonObject.getString("tips");
					// An empty tips string leaves the layout and the stored close time untouched.
					if(!TextUtils.isEmpty(tips)){
						activity.paytipsText.setText(tips);
						activity.paytipsLayout.setVisibility(View.VISIBLE);
						// 初始化关闭按钮的时间为0
						activity.settings.setPaytipsLastCloseTime(0L);
					}
				} else {
					Log.e("PaymentActivity", "error, respCode="+respCode+", respMsg="+respMsg);
				}
			} else {
				Log.e("PaymentActivity", "error, result is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PaymentActivity", "error, get tips error");
		}
	}

	/**
	 * The varargs array is cast as a whole, so execute must be given a NameValuePair array.
	 */
	@Override
	protected final Object doInBackground(final Object... args) {
		// 联网模块
		return requestTips((NameValuePair[])args);
	}
}
