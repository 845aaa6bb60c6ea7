/*
 * Shows the tickets that can be applied to an order and hands the order back with the user's
 * choice. onCreate reads the order from the intent and calls initTicketPairs, which builds ten
 * request parameters and passes them to QueryTicketsTask. showTickets parses a JSON reply with
 * able and unable arrays into HashMap rows, then installs the InfoAdapter and a
 * TicketItemClickListener. The retry layout reruns the query, the back button finishes without
 * setting a result, and the gift certificate button clears the ticket from the order and returns
 * it with result code mBackResult. Usage events are saved through PaymentUsageUtils along the way.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.belvitro.iqoo.payment.BaseActivity;

/**
 * Lets the user pick a ticket for the order passed in as "orderInfo" and sends the order back
 * through setResult. showTickets turns a query reply into the list rows.
 */
public class TicketActivity extends BaseActivity implements
		OnClickListener {

	ListView ticketList;
	LinearLayout loadingLayout;
	LinearLayout retryLayout;
	TextView errorText;
	private ImageView backButton;
	Button giftCertificateButton;

	OrderInfo orderInfo;
	/**
	 * Number of usable tickets in the last parsed reply; set by showTickets and read by the
	 * adapter.
	 */
	int ableCount = 0;
	Context context;
	Resources resources;
	/**
	 * Used as the request code by TicketEntryClickListener and as the result code passed to
	 * returnResult by the gift certificate button, so both sides use the same value, 16.
	 */
	public static int mBackResult = 16;
	private Intent intent;
	/**
	 * Rows shown by the list; replaced only when a reply parses without a JSONException.
	 */
	ArrayList dataSource = new ArrayList();
	/**
	 * Scratch map that showTickets reuses while building each row; after it returns, it holds the
	 * bottom entry.
	 */
	HashMap currentItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoMakeDiffUtil.setOritation(this);
		setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_activity_ticket"));

		context = this;
		resources = context.getResources();

		ticketList = (ListView) findViewById(ResourceUtil.getId(
				getApplication(), "ticket_list"));

		backButton = (ImageView) findViewById(ResourceUtil.getId(
				getApplication(), "btn_back"));

		loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "loading_layout"));

		retryLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "retry_layout"));

		errorText = (TextView) findViewById(ResourceUtil.getId(getApplication(),
				"error_text"));

		giftCertificateButton = (Button) findViewById(ResourceUtil.getId(
				getApplication(), "giftcertificate_button_id"));

		giftCertificateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		intent = getIntent();
		// The order must arrive under "orderInfo"; initTicketPairs reads it right away, and the
		// exception from a missing extra ends in the catch below.
		orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo");
		if (OrderInfo.logOnOff) {
			Log.d("TicketActivity",
					"onCreate ----------------------orderInfo=" + orderInfo);
		}

		try {
			initTicketPairs(orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dispatches on the clicked view by identity, so only the three views registered in onCreate
	 * do anything.
	 */
	public void onClick(View v) {

		if (v == giftCertificateButton) {
			// Choosing no ticket zeros the amount and empties the code before the order is sent
			// back.
			orderInfo.setTicketAmount(0L);
			orderInfo.setTicketCode("");
			PaymentUsageUtils.saveUsageData(this,
					"couponlist_nochoose", "1");
			returnResult(mBackResult, orderInfo);
		} else if (v == backButton) {
			finish();
		} else if (v == retryLayout) {
			try {
				initTicketPairs(orderInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always returns null, because the query is only handed to QueryTicketsTask here and no reply
	 * comes back through this method. Exceptions are logged and rethrown to the caller.
	 */
	public JSONObject initTicketPairs(OrderInfo orderInfo) {
		try {
			NameValuePair[] nameValuePairs = new NameValuePair[10];
			nameValuePairs[0] = new BasicNameValuePair("version",
					"2.0.6");
			nameValuePairs[1] = new BasicNameValuePair("signMethod",
					"MD5");
			nameValuePairs[2] = new BasicNameValuePair("signature",
					orderInfo.getSignature());
			nameValuePairs[3] = new BasicNameValuePair("appId",
					orderInfo.getAppId());
			nameValuePairs[4] = new BasicNameValuePair("packageName",
					orderInfo.getPackageN());
			nameValuePairs[5] = new BasicNameValuePair("uid",
					orderInfo.getUserId());
			nameValuePairs[6] = new BasicNameValuePair("orderNumber",
					orderInfo.getTransNo());
			// The price is sent as its decimal string (e.g. 500 becomes "500"); ticketAmount is
			// converted the same way.
			nameValuePairs[7] = new BasicNameValuePair("orderAmount",
					orderInfo.getPrice() + "");
			Log.d("TicketActivity", "price=" + orderInfo.getPrice());
			nameValuePairs[8] = new BasicNameValuePair("ticketCode",
					orderInfo.getTicketCode());
			nameValuePairs[9] = new BasicNameValuePair("ticketAmount",
					orderInfo.getTicketAmount() + "");
			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e("TicketActivity", "---------------nameValuePairs" + i
							+ "=" + nameValuePairs[i]);
				}
			}

			QueryTicketsTask queryTicketTask = new QueryTicketsTask(this);
			queryTicketTask.execute(nameValuePairs);
			return null;

		} catch (Exception e) {
			Log.e("TicketActivity",
					"send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			throw e;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Saves a couponlist_cancel event, so the gift certificate button records it after
	 * couponlist_nochoose, then finishes with the order in the result intent.
	 */
	final void returnResult(int resultID, OrderInfo info) {

		PaymentUsageUtils.saveUsageData(this,
				"couponlist_cancel", "1");
		Intent intent = new Intent();
		intent.putExtra("orderInfo", info);
		setResult(resultID, intent);
		finish();
	}

	// Builds the list data from the ticket query result and shows it
	static void showTickets(TicketActivity activity, String result) {
		// Expects an object with able and unable arrays, each entry holding amount, name,
		// ticketCode and an items array of at least three objects with enabled and desc. For
		// example, two able and one unable entry give four rows: two with isAble "1", one with
		// "0", then the bottom entry, and ableCount becomes 2. A missing key raises JSONException,
		// which is caught here.
		activity.currentItem = new HashMap();
		ArrayList list = new ArrayList();
		int ableNum = 0;
		try {
			JSONObject object = new JSONObject(result);
			JSONArray ableArray = new JSONArray();
			ableArray = object.getJSONArray("able");
			JSONArray unableArray = new JSONArray();
			unableArray = object.getJSONArray("unable");
			activity.ableCount = ableArray.length();
			Log.d("TicketActivity",
					"threadListFromJsonArray ----------------------mAbleJsonArray="
							+ ableArray);
			for (int i = 0; i < ableArray.length(); i++) {
				activity.currentItem = new HashMap();
				String amount = ableArray.getJSONObject(i).getString("amount");
				String name = ableArray.getJSONObject(i).getString("name");
				String ticketCode = ableArray.getJSONObject(i).getString(
						"ticketCode");
				JSONArray items = new JSONArray();
				items = ableArray.getJSONObject(i).getJSONArray("items");
				Log.d("TicketActivity",
						"mAbleItem ----------------------length="
								+ ableArray.length());
				// Only the first three items are read, filling ticket_context0 to 2 and
				// ticket_state0 to 2; fewer than three items throws JSONException.
				for (int j = 0; j < 3; j++) {
					String contextKey = "ticket_context" + j;
					String stateKey = "ticket_state" + j;
					Log.d("TicketActivity",
							"mAbleItem ----------------------ticket_context="
									+ contextKey + ",mTicketState=" + stateKey);
					String enabled = items.getJSONObject(j).getString("enabled");
					String desc = items.getJSONObject(j).getString("desc");
					activity.currentItem.put(contextKey, desc);
					activity.currentItem.put(stateKey, enabled);
				}
				activity.currentItem.put("isAble", "1");
				activity.currentItem.put("ticketCode", ticketCode);
				activity.currentItem.put("ticket_title", name);
				activity.currentItem.put("ticket_amount", amount);
				list.add(activity.currentItem);
				ableNum++;
			}
			if (ableNum > 0) {
				PaymentUsageUtils.saveUsageData(activity, "couponlist_show",
						"1");
			}
			int unableNum = 0;
			Log.d("TicketActivity",
					"threadListFromJsonArray ----------------------mUnableJsonArray="
							+ unableArray);
			for (int i = 0; i < unableArray.length(); i++) {
				activity.currentItem = new HashMap();
				String amount = unableArray.getJSONObject(i).getString("amount");
				String name = unableArray.getJSONObject(i).getString("name");
				String ticketCode = unableArray.getJSONObject(i).getString(
						"ticketCode");
				JSONArray items = new JSONArray();
				items = unableArray.getJSONObject(i).getJSONArray("items");
				for (int j = 0; j < 3; j++) {
					String contextKey = "ticket_context" + j;
					String stateKey = "ticket_state" + j;
					Log.d("TicketActivity",
							"mUnableItem ----------------------ticket_context="
									+ contextKey + ",mTicketState=" + stateKey);
					String enabled = items.getJSONObject(j).getString("enabled");
					String desc = items.getJSONObject(j).getString("desc");
					activity.currentItem.put(contextKey, desc);
					activity.currentItem.put(stateKey, enabled);
				}
				activity.currentItem.put("ticketCode", ticketCode);
				activity.currentItem.put("ticket_title", name);
				activity.currentItem.put("ticket_amount", amount);
				list.add(activity.currentItem);
				// isAble is set after the map is added, which still takes effect because the list
				// holds the same map object.
				activity.currentItem.put("isAble", "0");
				unableNum++;
			}
			// Event "2" is saved when any unusable ticket exists or when the reply has no tickets
			// at all; with only usable tickets, just the "1" above is saved.
			if (unableNum > 0 || unableNum == 0 && ableNum == 0) {
				PaymentUsageUtils.saveUsageData(activity, "couponlist_show",
						"2");
			}
			// Last entry without a ticket code is the bottom item
			activity.currentItem = new HashMap();
			activity.currentItem.put("ticketCode", "");
			list.add(activity.currentItem);
			// dataSource is assigned only here, so a parse failure earlier leaves the previous
			// rows in place.
			activity.dataSource = list;
			Log.d("TicketActivity", "dataSource ****************mDataSource="
					+ activity.dataSource);
			// A size of 1 means only the bottom entry was added, so the reply held no tickets.
			if (activity.dataSource.size() == 1) {
				Log.i("TicketActivity", "there is no data in json");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter and click listener are installed even after a parse failure. The list then
		// shows whatever dataSource held before, which is an empty list on the first query.
		activity.ticketList.setAdapter(new TicketActivity$InfoAdapter(activity,
				activity, activity.dataSource));
		activity.ticketList.setOnItemClickListener(new TicketItemClickListener(
				activity));
	}
}
