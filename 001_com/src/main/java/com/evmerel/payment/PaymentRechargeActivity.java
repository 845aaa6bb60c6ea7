/*
 * Runs the recharge flow. onCreate gathers package, user, token, key and app id into an OrderInfo,
 * taking each from the intent extras or the account manager, and then requests the available
 * recharge channels with those values. doPayment sends the chosen payment type to a card,
 * game-card or choice screen, and onActivityResult turns each child result into a success or a
 * failure bundle. The outcomes handled by failForPay and returnPayResult report to the payment
 * manager, set the activity result and finish. InfoAdapter draws channel rows from maps keyed
 * ItemText, ItemImage, type and desc.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.belvitro.iqoo.payment.BaseActivity;

public class PaymentRechargeActivity extends BaseActivity {
	Context context;
	public static final int MSG_UPDATE_DLG_HEIGHT = 1;
	private VivoPaymentManager paymentManager;
	public static int mRechargeResult = 17;
	OrderInfo orderInfo;
	LinearLayout loadingLayout;
	LinearLayout channelListLayout;
	LinearLayout retryLayout;
	RelativeLayout dialogChannelListLayout;
	Button submitButton;
	RelativeLayout titleLayout;
	RelativeLayout submitButtonLayout;
	TextView errorText;
	String paymentType;
	BBKAccountManager accountManager;
	ListView channelList;
	ChannelAdapter channelAdapter;
	ArrayList channelData;

	/**
	 * Numeric code of the picked channel. 0 means none, and saveChannelType skips 0.
	 */
	int selectedPayType = 0;

	/**
	 * Listeners for the visitor notice dialog. The constructor builds them once per instance so
	 * that onCreate can pass them in.
	 */
	private TempNoticeDialog.PositiveClickListener positiveListener;
	private TempNoticeDialog.CancelClickListener cancelListener;

	public PaymentRechargeActivity() {
		super();
		this.positiveListener = new PositiveRegisterListener(this);
		this.cancelListener = new CancelDialogListener(this);
	}

	@Override
	public void onCreate(Bundle aBundle) {
		super.onCreate(aBundle);
		VivoMakeDiffUtil.setOritation(this);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_recharge"));
		// context must be set before the managers are built, because getInstance receives it and
		// detectPayConditions reads it for the package fallback.
		context = this;

		this.channelData = new ArrayList();
		this.paymentManager = VivoPaymentManager.getInstance(this.context);
		this.accountManager = new BBKAccountManager(this);
		// orderInfo and paymentManager must exist before detectPayConditions runs, because a
		// failed check goes through failForPay, which reads the order and reports to the manager.
		this.orderInfo = new OrderInfo();

		boolean bPayConditon = detectPayConditions(this.orderInfo);
		if (!bPayConditon) {
			failForPay("1000",
					getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_invalid_param")));
			// Returning here skips every view lookup, since failForPay has already called
			// finish().
			return;
		} else {
			// These are static flags on OrderInfo, so they stay set for every user of OrderInfo in
			// the process. logOnOff turns on the extra logging in returnPayResult,
			// initialRechargeChannels and doPayment.
			OrderInfo.mIsRecharge = true;
			OrderInfo.logOnOff = true;
			// Visitor is "1" when the account manager reports a visitor login. show() does not
			// block, so the rest of onCreate still runs behind the dialog.
			if ((this.orderInfo != null) && (this.orderInfo.getVisitor().equals("1"))) {
				TempNoticeDialog tempDialog = new TempNoticeDialog(this.context, 3,
						this.positiveListener, this.cancelListener);
				tempDialog.show();
			}
		}

		this.loadingLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "loading_layout")));
		this.channelListLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "channel_list_layout")));
		this.retryLayout = ((LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "retry_layout")));
		this.dialogChannelListLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "dlg_channel_list")));
		this.titleLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "title_layout")));
		this.submitButtonLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_submit_btn")));
		this.errorText = ((TextView) findViewById(ResourceUtil.getId(getApplication(), "error_text")));
		ImageView btnCancel = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "btn_back"));

		this.submitButton = ((Button) findViewById(ResourceUtil.getId(getApplication(), "btn_submit")));
		this.channelList = ((ListView) findViewById(ResourceUtil.getId(getApplication(), "channel_list")));
		this.channelList.addOnLayoutChangeListener(new ChannelListLayoutListener(this));
		this.retryLayout.setOnClickListener(new RetryClickListener(this));
		btnCancel.setOnClickListener(new CancelPayClickListener(this));
		this.submitButton.setOnClickListener(new ChannelSelectListener(this));
		// This runs after the order is filled in, because the request is built from orderInfo's
		// app id, package and user id.
		initialRechargeChannels();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key
		if (keyCode == 4) {
			// Back is consumed. Instead of the default finish, it reports code 6001 through
			// failForPay, which then finishes with the failure bundle.
			failForPay("6001", Constants.getErrorMsg("6001"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Builds the failure bundle from the current order, tells the payment manager the recharge
	 * failed with the same code and message, and ends with result 0 (RESULT_CANCELED). Example:
	 * the back key gives result_code "6001" with pay_result false.
	 */
	public void failForPay(String resultCode, String msg) {
		Log.d("PaymentRechargeActivity", "failForPay pay_msg=" + msg + "," + "rescode=" + resultCode);

		Bundle bundle = new Bundle();
		bundle.putString("transNo", this.orderInfo.getTransNo());
		bundle.putString("result_code", resultCode);
		bundle.putBoolean("pay_result", false);
		bundle.putString("pay_msg", msg);
		bundle.putString("uid", this.orderInfo.getUserId());
		bundle.putLong("blance", this.orderInfo.getBlance());
		this.paymentManager.rechargeResult(this.orderInfo.getUserId(), false, resultCode, msg, this.orderInfo.getPackageN());
		returnPayResult(0, bundle);
	}

	/**
	 * Wraps the bundle under "pay_info" in the result intent, sets it with the given code (0 for
	 * failure, -1 = RESULT_OK for success) and calls finish(). finish() only schedules the close,
	 * so callers' later statements still run.
	 */
	private void returnPayResult(int resultCode, Bundle payInfo) {
		if (OrderInfo.logOnOff) {
			Log.d("PaymentRechargeActivity", "returnPayResult result_code=" + resultCode + "," + "orderInfo=" + this.orderInfo);
		}
		Intent intent = new Intent();
		intent.putExtra("pay_info", payInfo);
		setResult(resultCode, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PaymentRechargeActivity",
				"onActivityResult requestCode=" + requestCode + "," + "resultCode=" + resultCode + "," + "data=" + data);

		if (data != null) {
			// A result code equal to RechargeChoiceActivity.mRechargeResult or 4 is ignored here
			// and leaves the activity open. These are the values doPayment uses as request codes.
			if ((resultCode != RechargeChoiceActivity.mRechargeResult) && (resultCode != 4)) {
				Bundle resultBundle = data.getBundleExtra("pay_result");
				// The "pay_result" extra is a bundle whose own "pay_result" string is success,
				// fail or cancel. Any other value does nothing.
				if (resultBundle.getString("pay_result").equalsIgnoreCase("success")) {
					// the result screen's order (a parcelled copy) carries the result code read below
					this.orderInfo = resultBundle.getParcelable("orderInfo");
					// Re-enters with null data so that success shares the branch below. The
					// parcelled order's result code then decides: "9000" is success, and anything
					// else fails with 4006.
					onActivityResult(requestCode, resultCode, null);
				} else if (resultBundle.getString("pay_result").equalsIgnoreCase("fail")) {
					// A failed payment still stores the chosen channel as the last one used. It
					// then reports code 4000 with the 4006 message.
					saveChannelType(this.selectedPayType);
					failForPay("4000", Constants.getErrorMsg("4006"));
				} else if (resultBundle.getString("pay_result").equalsIgnoreCase("cancel")) {
					// Cancel reports code 6001 but reuses the 4006 message text.
					failForPay("6001", Constants.getErrorMsg("4006"));
				}
			}
		} else {
			// This branch is reached from the success re-entry and also when any child returns no
			// data. Only an order whose result code is "9000" counts as paid.
			if ("9000".equals(this.orderInfo.getResult_code())) {
				saveChannelType(this.selectedPayType);

				Bundle bundle = new Bundle();
				bundle.putString("uid", this.orderInfo.getUserId());
				bundle.putString("result_code", "9000");
				bundle.putString("pay_msg", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ")));
				bundle.putBoolean("pay_result", true);
				bundle.putLong("blance", this.orderInfo.getBlance());
				this.paymentManager.rechargeResult(this.orderInfo.getUserId(), true, "9000", "", this.orderInfo.getPackageN());
				returnPayResult(-1, bundle);
			} else {
				failForPay("4006", Constants.getErrorMsg("4006"));
			}
			// Clearing the code stops a later null-data result from reusing this success.
			this.orderInfo.setResult_code(null);
		}
	}

	/**
	 * Saves the channel as the account's last selection. A code of 0 leaves the stored value
	 * untouched.
	 */
	private void saveChannelType(int pType) {
		Log.d("PaymentRechargeActivity", "saveChannelType, paytype=" + pType);
		if (pType != 0){
			this.accountManager.setLastSelectPayChannel(pType);

		}
	}

	/**
	 * Fills pInfo from the "payment_params" intent bundle and the account manager, and returns
	 * false as soon as a required value is missing. Package and uid prefer the intent and fall
	 * back to stored values. Token, sk and app id prefer the account manager and fall back to the
	 * intent.
	 */
	public boolean detectPayConditions(OrderInfo pInfo) {
		try {
			Bundle args = getIntent().getBundleExtra("payment_params");

			String packageName = null;
			if (args != null) {
				packageName = args.getString("package");
				Log.d("PaymentRechargeActivity", "strPojo=" + packageName);
			}
			if (UtilTool.checkStringNull(packageName)) {
				packageName = VivoMakeDiffUtil.getPackageName(this.context);
			}
			if (UtilTool.checkStringNull(packageName)) {
				Log.d("PaymentRechargeActivity", "miss param=packagename");
				return false;
			}
			pInfo.setPackageN(packageName);
			// The resolved package is written back to the account manager, so later readers there
			// see the same package this order uses.
			this.accountManager.setGamePackageName(packageName);

			String uid = null;
			if (args != null) {
				uid = args.getString("uid");
				Log.d("PaymentRechargeActivity", "strPojo=" + uid);
			}
			if (UtilTool.checkStringNull(uid)) {
				uid = this.accountManager.getmainOpenId();
			}
			Log.d("PaymentRechargeActivity", "uid=" + uid);
			if (UtilTool.checkStringNull(uid)) {
				Log.d("PaymentRechargeActivity", "miss param=userId");
				return false;
			}
			pInfo.setUserId(uid);
			// The resolved uid is written back as the main open id in the same way.
			this.accountManager.setmainOpenId(uid);

			boolean visitorStatus = this.accountManager.getVisitor();
			String visitor;
			// The boolean visitor flag becomes the string "0" or "1", which is the form onCreate
			// compares against.
			if (visitorStatus == false) {
				visitor = "0";
			} else {
				visitor = "1";
			}
			Log.d("PaymentRechargeActivity", "visitor=" + visitor);
			if (UtilTool.checkStringNull(visitor)) {
				Log.d("PaymentRechargeActivity", "miss param=visitor");
				return false;
			}
			pInfo.setVisitor(visitor);

			String accountToken = this.accountManager.getMainToken();
			Log.d("PaymentRechargeActivity", "token set=" + !UtilTool.checkStringNull(accountToken));
			// A stored token wins. The intent's "token" is used only when the manager has none,
			// and if both are missing the check fails.
			if (!UtilTool.checkStringNull(accountToken)) {
				pInfo.setToken(accountToken);
			} else {
				String token1;
				if (args != null) {
					token1 = args.getString("token");
					Log.d("PaymentRechargeActivity", "token1 set=" + !UtilTool.checkStringNull(token1));
					if (UtilTool.checkStringNull(token1)) {
						Log.d("PaymentRechargeActivity", "miss param=token");
						return false;
					}
					pInfo.setToken(token1);
				} else {
					Log.d("PaymentRechargeActivity", "miss param=token");
					return false;
				}
			}

			String loginSk = this.accountManager.getLoginSk();
			Log.d("PaymentRechargeActivity", "user key set=" + !UtilTool.checkStringNull(loginSk));
			// The login key follows the same order: the stored value first, then the intent's
			// "sk". If both are blank the check fails.
			if (!UtilTool.checkStringNull(loginSk)) {
				pInfo.setSk(loginSk);
			} else {
				if (args != null) {
					loginSk = args.getString("sk");
				}
				if (UtilTool.checkStringNull(loginSk)) {
					Log.d("PaymentRechargeActivity", "miss param=sk");
					return false;
				}
				pInfo.setSk(loginSk);
			}

			String appId = this.accountManager.getAppId();
			if (!UtilTool.checkStringNull(appId)) {
				pInfo.setAppId(appId);
			} else {
				// A missing app id only logs and does not fail the check. This method then leaves
				// the order's app id unset, and the channel request sends whatever the order
				// holds.
				if (args != null) {
					appId = args.getString("appId");
				}
				if (!UtilTool.checkStringNull(appId))
					pInfo.setAppId(appId);
				else {
					Log.d("PaymentRechargeActivity", "miss param=appid");
				}
			}
		} catch (Exception pException) {
			Log.e("PaymentRechargeActivity", "occur exception in detect pay condition,error=" + pException.getMessage());
		}

		return true;
	}

	/**
	 * Sends device and order details as name/value pairs to RechargeChannelsTask. The order must
	 * already be filled in by detectPayConditions.
	 */
	public void initialRechargeChannels() {
		Log.d("PaymentRechargeActivity", "initialRechargeChannels");
		try {
			DeviceInfo deviceInfo = new DeviceInfo(this.context);
			// The array size must match the eight entries below, so adding a parameter means
			// growing it.
			NameValuePair[] nameValuePairs = new NameValuePair[8];
			nameValuePairs[0] = new BasicNameValuePair("version", "2.0.6");
			nameValuePairs[1] = new BasicNameValuePair("sdkVersion", deviceInfo.getVersionNeme());
			nameValuePairs[2] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			nameValuePairs[3] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			nameValuePairs[4] = new BasicNameValuePair("appId", this.orderInfo.getAppId());
			nameValuePairs[5] = new BasicNameValuePair("packageName", this.orderInfo.getPackageN());
			nameValuePairs[6] = new BasicNameValuePair("uid", this.orderInfo.getUserId());
			nameValuePairs[7] = new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(this.context));

			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e("PaymentRechargeActivity", "nameValuePairs" + i + "=" + nameValuePairs[i]);
				}
			}
			// The task receives this activity along with the pairs. An exception up to this point
			// is only logged, and nothing is reported to the caller.
			new RechargeChannelsTask(this).execute(nameValuePairs);
		} catch (Exception pException) {
			Log.e("PaymentRechargeActivity", "send recharge channels failed, error=" + pException.getMessage());
			pException.printStackTrace();
		}
	}

	/**
	 * Maps row positions 0 to 5 to a background drawable, and any other position returns 0.
	 * setBackgroundResource(0) then removes the row background. Example: position 2 gives
	 * bbk_background_icon3, and position 6 gives 0.
	 */
	private int getBackgroundId(int position) {
		int backgroundId = 0;
		switch (position) {
		case 0:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon1");
			break;
		case 1:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon2");
			break;
		case 2:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon3");
			break;
		case 3:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon31");
			break;
		case 4:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon31");
			break;
		case 5:
			backgroundId = ResourceUtil.getDrawableId(getApplication(), "bbk_background_icon33");
			break;
		default:
			break;
		}
		return backgroundId;
	}

	/**
	 * Picks a screen by paymentType, compared case-insensitively with the localized channel names.
	 * Card and game card open their own screens with request code 4. Uppay, alipay, tencent and
	 * weixin open RechargeChoiceActivity with its mRechargeResult code. Any other type returns
	 * without starting anything.
	 */
	void doPayment() {
		try {
			if (OrderInfo.logOnOff) {
				Log.d("PaymentRechargeActivity", "doPayment payment_type=" + this.paymentType + ",getTicketAmount="
						+ this.orderInfo.getTicketAmount() + ",getPrice=" + this.orderInfo.getPrice());
			}
			if (getString(ResourceUtil.getStringId(getApplication(), "bbk_card")).equalsIgnoreCase(this.paymentType)) {
				Intent intent = new Intent(this, CardActivity.class);
				intent.putExtra("orderInfo", this.orderInfo);
				startActivityForResult(intent, 4);
				return;
			}
			if (getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card")).equalsIgnoreCase(this.paymentType)) {
				// The game-card screen is JCardActivity with the "gamecard" extra set to true.
				Intent intent = new Intent(this, JCardActivity.class);
				intent.putExtra("gamecard", true);
				intent.putExtra("orderInfo", this.orderInfo);
				startActivityForResult(intent, 4);
				return;
			}
			if (!getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(this.paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay")).equalsIgnoreCase(this.paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent")).equalsIgnoreCase(this.paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin")).equalsIgnoreCase(this.paymentType)) {
				return;
			}
			Intent intent = new Intent(this, RechargeChoiceActivity.class);
			intent.putExtra("orderInfo", this.orderInfo);
			intent.putExtra("payment_type", this.paymentType);
			startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
		} catch (Exception pException) {
			Log.e("PaymentRechargeActivity", "occur exception in starting payment", pException);
			pException.printStackTrace();
			// Any exception while launching ends the flow with code 4000 and the bbk_pay_sys_error
			// message.
			failForPay("4000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
		}
	}

	/**
	 * Turns a numeric channel code into the same localized name that doPayment matches. For
	 * example, 1 gives the bbk_alipay string and 7 gives the bbk_weixin one. Codes 3, 6 and any
	 * unlisted code log and return null.
	 */
	String getPaymentTypeName(int payType) {
		String typeName = null;
		switch (payType) {
		case 1:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay"));
			break;
		case 2:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay"));
			break;
		case 4:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_card"));
			break;
		case 5:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card"));
			break;
		case 7:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin"));
			break;
		case 8:
			typeName = this.context.getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent"));
			break;
		default:
			Log.e("PaymentRechargeActivity", "unsupport type");
			break;
		}
		return typeName;
	}



	/**
	 * Adapter over a list of HashMap rows keyed ItemText, ItemImage, type and desc. It keeps a
	 * reference to the list it is given and does not copy it, so callers change rows through that
	 * list and then call notifyDataSetChanged.
	 */
	public class InfoAdapter extends BaseAdapter {
		private Context context;
		private ArrayList items = new ArrayList();

		public InfoAdapter(Context context, ArrayList items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			Log.d("PaymentRechargeActivity", "getItem=" + this.items.get(position) + ",position=" + position);

			return this.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings({ "rawtypes", "unused", "unused" })
		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ChannelViewHolder viewHolder = null;
			// Child views are looked up only for newly inflated rows. Recycled rows reuse the
			// holder stored in their tag.
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				rowView = inflater.inflate(ResourceUtil.getLayoutId(getApplication(), "bbk_select_item"), null);
				viewHolder = new ChannelViewHolder();
				viewHolder.titleView = ((TextView) rowView.findViewById(ResourceUtil.getId(getApplication(), "ItemText")));
				viewHolder.iconView = ((ImageView) rowView.findViewById(ResourceUtil.getId(getApplication(), "ItemImage")));
				viewHolder.subtitleView = ((TextView) rowView.findViewById(ResourceUtil.getId(getApplication(), "mChannelType")));
				viewHolder.amountView = ((TextView) rowView.findViewById(ResourceUtil.getId(getApplication(), "mChannelDesc")));
				viewHolder.arrowView = ((ImageView) rowView.findViewById(ResourceUtil.getId(getApplication(), "mCTypeBackground")));
				viewHolder.rootLayout = ((RelativeLayout) rowView.findViewById(ResourceUtil.getId(getApplication(), "BackgroundId")));

				rowView.setTag(viewHolder);
			}

			viewHolder = (ChannelViewHolder) rowView.getTag();
			// A row with no ItemImage is drawn as a blank placeholder: the icon is hidden, the
			// texts are cleared and the root layout is disabled.
			if (((HashMap) items.get(position)).get("ItemImage") != null) {
				viewHolder.titleView.setText(((HashMap) items.get(position)).get("ItemText") + "");

				viewHolder.iconView.setVisibility(View.VISIBLE);
				// ItemImage is converted through its string form, so it may be stored either as an
				// Integer resource id or as a String of digits.
				viewHolder.iconView.setImageResource(Integer.valueOf(((HashMap) items.get(position)).get("ItemImage") + ""));

				int type;
				Object typeObject = ((HashMap) items.get(position)).get("type");
				// A missing type counts as 0, which hides the subtitle and arrow and clears the
				// amount.
				type = 0;
				if (typeObject != null)
					type = ((Integer) typeObject).intValue();
				String desc;
				// Types 1, 2 and 3 choose the bbk_caction_type_reduce,
				// bbk_caction_type_red_package or bbk_caction_type_action label. desc fills the
				// amount only when it is not blank.
				if (type > 0) {
					viewHolder.subtitleView.setVisibility(View.VISIBLE);
					viewHolder.arrowView.setVisibility(View.VISIBLE);
					if (type == 1) {
						viewHolder.subtitleView.setText(this.context.getResources().getString(ResourceUtil.getStringId(getApplication(), "bbk_caction_type_reduce")));
					} else if (type == 2) {
						viewHolder.subtitleView.setText(this.context.getResources().getString(ResourceUtil.getStringId(getApplication(), "bbk_caction_type_red_package")));
					} else if (type == 3) {
						viewHolder.subtitleView.setText(this.context.getResources().getString(ResourceUtil.getStringId(getApplication(),"bbk_caction_type_action")));
					}

					desc = (String) ((HashMap) items.get(position)).get("desc");
					if ((desc != null) && (!desc.trim().equals(""))) {
						viewHolder.amountView.setText(desc);
					}
				} else {
					viewHolder.subtitleView.setVisibility(View.GONE);
					viewHolder.arrowView.setVisibility(View.GONE);
					viewHolder.amountView.setText("");
				}
			} else {
				viewHolder.iconView.setVisibility(View.INVISIBLE);
				viewHolder.rootLayout.setEnabled(false);
				viewHolder.titleView.setText("");
				viewHolder.amountView.setText("");
			}

			// The background depends only on position, so rows past position 5 get no background.
			int backgroundId = getBackgroundId(position);
			
			viewHolder.rootLayout.setBackgroundResource(backgroundId);

			return rowView;
		}

		class ChannelViewHolder {
			RelativeLayout rootLayout;
			TextView titleView;
			ImageView iconView;
			TextView subtitleView;
			TextView amountView;
			ImageView arrowView;

			ChannelViewHolder() {

			}
		}
	}

}
