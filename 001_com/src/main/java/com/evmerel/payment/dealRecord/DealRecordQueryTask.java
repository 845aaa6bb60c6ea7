/*
 * Fetches one page of transaction records off the UI thread and feeds them into the list
 * activity's adapter. onPreExecute shows a loading dialog, doInBackground sends the caller's
 * name-value pairs to the query endpoint and returns the raw response string or null, and
 * onPostExecute parses the JSON on the UI thread. It shares state with the activity through that
 * activity's fields: the progress dialog, pageNum, dealRecords and adapter. Page 1 replaces the
 * adapter's rows while later pages append to them, and a failed later page keeps the rows already
 * listed visible.
 */
package com.evmerel.payment.dealRecord;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class DealRecordQueryTask extends AsyncTask {
	private VivoDealRecordActivity activity;

	DealRecordQueryTask(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		VivoLog.e("VivoDealRecordActivity", "-------onPreExecute()--------");
		activity.rogressDialog = UtilTool.showProgress(activity.context,
				null,
				activity.context.getResources().getString(ResourceUtil.getStringId(activity.context, "vivo_loading_string")),
				false, false);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		VivoLog.e("VivoDealRecordActivity", "-------doInBackground()--------");
		// The array handed to execute must itself be a NameValuePair[] for this cast to succeed.
		NameValuePair nvps[] = (NameValuePair[]) params;
		NetworkRequestAgent agent = new NetworkRequestAgent(activity.context);
		String url = "https://payments.example/vcoin/transaction/query";
		String resultInfo = null;
		// Any network failure leaves resultInfo null, and onPostExecute then shows the no-data
		// view unless earlier pages are already listed.
		try {
			resultInfo = agent.sendRequest(url, nvps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (OrderInfo.logOnOff) {
			Log.d("VivoDealRecordActivity", "doInBackground ----------------------resultInfo=" + resultInfo);
		}
		return resultInfo;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The list's loading state is stopped before any parsing, so it ends even when parsing
		// later throws.
		VivoDealRecordActivity.stopListLoading(activity);
		VivoLog.e("VivoDealRecordActivity", "-------onPostExecute()--------result: " + result);
		try {
			if (activity.rogressDialog != null) {
				activity.rogressDialog.dismiss();
				activity.rogressDialog = null;
			}
			if (OrderInfo.logOnOff) {
				Log.d("VivoDealRecordActivity", "onPostExecute ----------------------result=" + result);
			}
			String resultStr = null;
			if (result != null) {
				// Each record must carry account, amount, desc, orderNum, time and type; getString
				// throws on a missing key, and the catch below then calls showFailure.
				JSONObject jObj = new JSONObject((String) result);
				resultStr = jObj.getString("respCode");
				// Only respCode "200" counts as success. Any other code, or a missing field that
				// throws JSONException, shows the no-data view unless earlier pages are listed.
				if ("200".equals(resultStr)) {
					// A fresh list holds only this response's records; rows from earlier pages
					// live in the adapter.
					activity.dealRecords = new ArrayList<MDealRecordInfo>();
					JSONArray jArr = jObj.getJSONArray("transaction");
					if ((jArr != null)&&(jArr.length()>0)) {
						for(int i=0;i<jArr.length();i++){
							JSONObject item = jArr.getJSONObject(i);
							MDealRecordInfo info = new MDealRecordInfo();
							info.setAccount(item.getString("account"));
							info.setAmount(item.getString("amount"));
							info.setDesc(item.getString("desc"));
							info.setOrderNum(item.getString("orderNum"));
							info.setTime(item.getString("time"));
							String type = item.getString("type");
							info.setType(item.getString("type"));
							// ticketAmount is read only for type "1"; other types leave it unset,
							// and a type-1 record without it throws into showFailure.
							if (!TextUtils.isEmpty(type) && type.equals("1")) {
								info.setTicketAmount(item.getString("ticketAmount"));
							}
							activity.dealRecords.add(info);
						}
					} else {
						// The empty view is shown at once, but the count check below can switch
						// back to the list when earlier pages left rows in the adapter.
						activity.showNoData();
					}
					// Example: pull-to-refresh sets pageNum to 1, so the adapter's rows are
					// replaced; each load-more raises it to 2, 3 and so on, and that page is
					// appended.
					if(1 == activity.pageNum){
						activity.adapter.setData(activity.dealRecords);
					}else{
						activity.adapter.addData(activity.dealRecords);
					}
					if (null == activity.adapter.getData() | 0 == activity.adapter.getCount()) {
						activity.showNoData();
					} else {
						VivoDealRecordActivity.showListView(activity);
					}
				} else {
					showFailure();
				}
			} else {
				showFailure();
			}
		}
		catch (Exception e){
			e.printStackTrace();
			showFailure();
		}
	}

	private void showFailure() {
		// The list stays visible only when pageNum is above 1 and rows exist, e.g. a failed page 3
		// keeps pages 1 and 2 shown; on page 1 the empty view appears.
		if (activity.pageNum > 1 && activity.adapter.getData() != null && activity.adapter.getCount() > 0) {
			VivoDealRecordActivity.showListView(activity);
		} else {
			activity.showNoData();
		}
	}
}
