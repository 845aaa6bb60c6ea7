/*
 * Shows the outcome of a payment, chosen by the vcoinpay_result extra (0 selects success), and
 * hands the order back to the caller when the user leaves. On success it fills the amounts, ticket
 * line and balance from the OrderInfo extra and starts a report task; on failure it shows a
 * failure message. Alongside, it sends a signed follow-state query and decides whether to show an
 * opt-in checkbox for the game's announcements. The confirm button commits or declines that
 * choice, then both confirm and Back leave through returnPayResult, which sets a result code and
 * finishes.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.belvitro.iqoo.payment.BaseActivity;

public class PaySuccActivity extends BaseActivity implements View.OnClickListener {

	private TextView idText;
	private TextView contentText;
	private TextView balanceText;
	private Button confirmButton;
	/**
	 * Order received as a parcelable extra; it is dereferenced on the success path and in
	 * returnPayResult with no null check, so callers must supply it.
	 */
	private OrderInfo orderInfo;
	private Intent intent;
	/**
	 * Copied from the vcoinpay_result extra (default 0); 0 selects the success path throughout
	 * this class and any other value the failure path.
	 */
	private int payResult;
	private ImageView iconView;
	private TextView customerServiceText;
	
	BBKAccountManager accountManager;
	Context context;
	
	//游戏公告相关变量
	private CheckBox noticeCheckBox;
	private ImageView gameIcon;
	private TextView gameNameText;
	LinearLayout noticeLayout;
	
	//充值跳转过来的时候不显示关注选项
	int show = 0;
	/**
	 * Any nonzero value makes refreshFollowLayout hide the follow layout.
	 */
	int followed = 0;
	/**
	 * Must be non-empty for the follow layout to become visible.
	 */
	String gameName = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PaySuccActivity", "onCreate");
		
		// Every view, drawable and string here is looked up by resource name through ResourceUtil,
		// so a renamed resource is not caught at compile time.
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_pay_succ_layout"));
		
		context = this;
		accountManager = new BBKAccountManager(context);
		
		intent = getIntent();
		orderInfo = intent.getParcelableExtra("orderInfo");
		payResult = intent.getIntExtra("vcoinpay_result", 0);
		if(OrderInfo.logOnOff)
		Log.d("PaySuccActivity", "PaySuccActivity onCreate=" + orderInfo + ",vcoinpay_result=" + payResult);
		showTitleMessage(ResourceUtil.getStringId(this.getApplication(),
				"bbk_paytype_title"));
		setLeftButtonGone();
		
		//游戏公告相关
		noticeLayout = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_game_notice_layout"));
		gameIcon = (ImageView)findViewById(ResourceUtil.getId(getApplication(), "game_icon"));
		gameNameText = (TextView)findViewById(ResourceUtil.getId(getApplication(), "game_name"));
		noticeCheckBox = (CheckBox)findViewById(ResourceUtil.getId(getApplication(), "game_notice_btn"));
		
		idText = (TextView) findViewById(ResourceUtil.getId(getApplication(),
				"bbk_pay_succ_id"));
		contentText = (TextView) findViewById(ResourceUtil.getId(
				getApplication(), "bbk_pay_succ_content"));
		balanceText = (TextView) findViewById(ResourceUtil.getId(
				getApplication(), "bbk_pay_succ_user_blance"));
		iconView = (ImageView) this.findViewById(ResourceUtil.getId(getApplication(), "topup_succ_icon_id"));
		
		// Started before the result branch, so the follow-state query runs in the background for
		// both outcomes unless the stored state is already 1.
		queryGameNotice();//游戏公告信息
		if (payResult == 0) {
			iconView.setBackgroundResource(ResourceUtil.getDrawableId(
					getApplication(), "bbk_topup_succ"));
			idText.setText(ResourceUtil.getStringId(getApplication(),
					"bbk_pay_succ"));
			// A zero ticket amount picks the format that takes only the deducted amount; otherwise
			// the format takes both the deducted and the ticket amount, each passed through
			// UtilTool.isRightMoveTwoBit.
			if(orderInfo.getTicketAmount() == 0){
				contentText
				.setText(getString(
						ResourceUtil.getStringId(getApplication(),
								"bbk_rechange_pay_succ_content_no_ticket"),
								new String[] {
							UtilTool.isRightMoveTwoBit(orderInfo.getDeductAmount())
							+ "" }));
			}else{
				contentText
				.setText(getString(
						ResourceUtil.getStringId(getApplication(),
								"bbk_rechange_pay_succ_content"),
								new String[] {
							UtilTool.isRightMoveTwoBit(orderInfo.getDeductAmount())
							+ "", UtilTool.isRightMoveTwoBit(orderInfo.getTicketAmount()) }));
			}
			balanceText
					.setText(getString(
							ResourceUtil.getStringId(getApplication(),
									"bbk_pay_result_user_balance"),
							new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getBlance())) }));
			
			// Only a successful payment is reported to the server.
			reportPayResult();
		} else {
			iconView.setBackgroundResource(ResourceUtil.getDrawableId(
					getApplication(), "bbk_topup_fail"));
			idText.setText(ResourceUtil.getStringId(getApplication(),
					"bbk_pay_fail"));
			contentText
					.setText(ResourceUtil.getStringId(getApplication(),
							"bbk_topup_is_failure1"));
			balanceText.setText("");
			
			// With a nonzero payResult, refreshFollowLayout's outer condition fails, so this call
			// ends by hiding the follow layout.
			refreshFollowLayout();
		}
		
		confirmButton = (Button) findViewById(ResourceUtil.getId(
				getApplication(), "bbk_pay_succ_bt"));
		confirmButton.setOnClickListener(this);
		
		customerServiceText = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_customor_service"));
		// OrderInfo.custService is static and is set, for example, when the activity-details
		// response is parsed; an empty value clears the text.
		if(!OrderInfo.custService.equals("")){
			customerServiceText.setText(OrderInfo.custService);
		}else{
			customerServiceText.setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through returnPayResult so the caller receives the result
		// bundle instead of a plain cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnPayResult();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets result code 9000 on success or 4006 otherwise on the order, then returns a pay_result
	 * bundle holding "success" or "fail" plus the updated order.
	 */
	private void returnPayResult() {
		if (payResult == 0) {
			orderInfo.setResult_code("9000");
		} else {
			orderInfo.setResult_code("4006");
		}
		Log.d("PaySuccActivity", "PaySuccActivity returnPayResult");
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		if (payResult == 0) {
			mBundle.putString("pay_result", "success");
		} else {
			mBundle.putString("pay_result", "fail");
		}
		mBundle.putParcelable("orderInfo", orderInfo);
		intent.putExtra("pay_result", mBundle);
		// RESULT_OK is used for failures as well, so callers must read pay_result to tell the
		// outcomes apart.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// The follow choice only counts when the layout is visible: checked sends a follow
			// request, unchecked stores state 2, which refreshFollowLayout later uses to leave the
			// box unchecked.
			if(noticeLayout.getVisibility()==LinearLayout.VISIBLE){
				if(noticeCheckBox.isChecked()){
					//选择关注默认游戏公告
					commitGameNotice();
				}else{
					//不关注游戏公告
					accountManager.setGameFollowChecked(2);
				}
			}
			returnPayResult();
		}
	}

	private void reportPayResult() {
		DeviceInfo mDeviceInfo = new DeviceInfo(this);
		// Seven fields go to the report task: the order's own signature is sent unchanged with MD5
		// as the method, plus device model, device id and both order numbers.
		NameValuePair nameValuePairs[] = new NameValuePair[7];
		nameValuePairs[0] = new BasicNameValuePair("version",
				"2.0.9");
		nameValuePairs[1] = new BasicNameValuePair("signMethod",
				"MD5");
		nameValuePairs[2] = new BasicNameValuePair("signature",
				orderInfo.getSignature());
		nameValuePairs[3] = new BasicNameValuePair("model",
				mDeviceInfo.getDeviceModel());
		nameValuePairs[4] = new BasicNameValuePair("imei",
				mDeviceInfo.getDeviceId());
		nameValuePairs[5] = new BasicNameValuePair("orderNumber",
				orderInfo.getTransNo());
		nameValuePairs[6] = new BasicNameValuePair("rechargeOrderNumber",
				orderInfo.getRechargeOrderNumber());
		// Guarded by the static OrderInfo.logOnOff; the for loop is this if's only body.
		if(OrderInfo.logOnOff)
		for (int i = 0; i < nameValuePairs.length; i++) {
			
			Log.e("PaySuccActivity", "---------PaySuccActivity------nameValuePairs" + i
					+ "=" + nameValuePairs[i]);
		}
		ReportPayResultTask mReportTask = new ReportPayResultTask(this);
		mReportTask.execute(nameValuePairs);
	}

	//====================关注游戏相关========================
	public void commitGameNotice(){
		try {
			Log.d("PaySuccActivity", "commitGameNotice");
			// Seven fields go both into the array that is sent and into params; only params feeds
			// the signature for the follow endpoint, which together with signMethod fills slots 7
			// and 8, so a new field must be added to both and the array size raised.
			NameValuePair nameValuePairs[] = new NameValuePair[9];
            HashMap<String , String> params = new HashMap<String , String>();  //参与计算签名的参数
			DeviceInfo mDeviceInfo = new DeviceInfo(context);

			nameValuePairs[0] = new BasicNameValuePair("version","2.0.9");
            params.put("version" , "2.0.9");
			nameValuePairs[1] = new BasicNameValuePair("appId",accountManager.getAppId());
			params.put("appId" , accountManager.getAppId());
			nameValuePairs[2] = new BasicNameValuePair("packageName",context.getPackageName());
			params.put("packageName" , context.getPackageName());
			nameValuePairs[3] = new BasicNameValuePair("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
			params.put("gamePackageName" , VivoMakeDiffUtil.getPackageName(context));
			nameValuePairs[4] = new BasicNameValuePair("model",mDeviceInfo.getDeviceModel());
			params.put("model" , mDeviceInfo.getDeviceModel());
			nameValuePairs[5] = new BasicNameValuePair("imei",mDeviceInfo.getDeviceId());
			params.put("imei" , mDeviceInfo.getDeviceId());
			nameValuePairs[6] = new BasicNameValuePair("uid",accountManager.getmainOpenId());
			params.put("uid" , accountManager.getmainOpenId());

			String signature = Vw.getValueForPostRequest("https://pay.example/vcoin/game/follow",params);
			nameValuePairs[7] = new BasicNameValuePair("signature",signature);
			nameValuePairs[8] = new BasicNameValuePair("signMethod","MD5");
			CommitGameNoticeTask mQueryGameNoticeTask = new CommitGameNoticeTask(this);
			mQueryGameNoticeTask.execute(nameValuePairs);
		} catch (Exception e) {
			// Any failure while building or starting the request is logged and swallowed, so the
			// activity still returns its result normally.
			Log.e("PaySuccActivity", "send initial payment failed,error="+e.getMessage());
			e.printStackTrace();
			
		}
	}
	
	public void queryGameNotice(){
		try {
			Log.d("PaySuccActivity", "queryGameNotice");
			int status = accountManager.getGameFollowState();
			if(status==1){
	    		//已经关注过了，不再提醒
	    		Log.d("PaySuccActivity", "local has follow, return");
	    		return;
	    	}
			// Same nine-slot layout and signing scheme as commitGameNotice, but signed for the
			// query endpoint; the task receives this activity.
			NameValuePair nameValuePairs[] = new NameValuePair[9];
			HashMap<String , String> params = new HashMap<String , String>();  //参与计算签名的参数
			DeviceInfo mDeviceInfo = new DeviceInfo(context);
			
			nameValuePairs[0] = new BasicNameValuePair("version","2.0.9");
			params.put("version", "2.0.9");
			nameValuePairs[1] = new BasicNameValuePair("appId",accountManager.getAppId());
			params.put("appId", accountManager.getAppId());
			nameValuePairs[2] = new BasicNameValuePair("packageName",context.getPackageName());
			params.put("packageName", context.getPackageName());
			nameValuePairs[3] = new BasicNameValuePair("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
			params.put("gamePackageName", VivoMakeDiffUtil.getPackageName(context));
			nameValuePairs[4] = new BasicNameValuePair("model",mDeviceInfo.getDeviceModel());
			params.put("model", mDeviceInfo.getDeviceModel());
			nameValuePairs[5] = new BasicNameValuePair("imei",mDeviceInfo.getDeviceId());
			params.put("imei", mDeviceInfo.getDeviceId());
			nameValuePairs[6] = new BasicNameValuePair("uid",accountManager.getmainOpenId());
			params.put("uid", accountManager.getmainOpenId());

			String signature = Vw.getValueForPostRequest("https://pay.example//vcoin/game/follow/query",params);
			nameValuePairs[7] = new BasicNameValuePair("signature",signature);
			nameValuePairs[8] = new BasicNameValuePair("signMethod","MD5");
			
			QueryGameNoticeTask mQueryGameNoticeTask = new QueryGameNoticeTask(this);
			mQueryGameNoticeTask.execute(nameValuePairs);
		} catch (Exception e) {
			Log.e("PaySuccActivity", "send initial payment failed,error="+e.getMessage());
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Shows the layout only when show is 1, payment succeeded, OrderInfo.mIsRecharge is false,
	 * followed is 0, the stored state isn't 1, and both icon and gameName are present; e.g.
	 * show=1, payResult=0, followed=0, state 2, icon loaded, gameName "X" gives a visible layout
	 * with the box unchecked.
	 */
	final void refreshFollowLayout(){
		VivoLog.e("PaySuccActivity","show: "+show+" followed: "+followed + " hasFollowed："+ 
				accountManager.getGameFollowState() + ", vcoinpay_result=" + payResult);
		Log.d("PaySuccActivity", "refreshFollowLayout, show=" + show + ", followed=" + followed);
		if(show==1&&
			payResult == 0&&!OrderInfo.mIsRecharge){
			if(followed==0){
				int followState = accountManager.getGameFollowState();
				if(followState!=1){
					Drawable icon = getAppIcon();
					if(icon!=null&&!TextUtils.isEmpty(gameName)){
						noticeLayout.setVisibility(LinearLayout.VISIBLE);
						gameNameText.setText(gameName);
						// State 2 (declined earlier) leaves the box unchecked; any other state
						// except 1 pre-checks it.
						if(followState==2){
							noticeCheckBox.setChecked(false);
						}else{
							noticeCheckBox.setChecked(true);
						}
						gameIcon.setBackgroundDrawable(getAppIcon());
						return;
					}
					// When the icon or name is missing the method returns without touching
					// visibility, so the layout keeps whatever visibility it already had.
					return;
				}
			}else{
				noticeLayout.setVisibility(LinearLayout.GONE);
				return;
			}
		}
		// Reached when any outer condition fails or the stored state is 1.
		noticeLayout.setVisibility(LinearLayout.GONE);
	}
	
	/**
	 * Loads the icon of the game package named by the account manager; returns null when that
	 * package isn't installed, which keeps the follow layout from showing.
	 */
	public Drawable getAppIcon(){
		Drawable icon = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(accountManager.getGamePackageName(), 0);
			icon = info.loadIcon(context.getPackageManager());
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	/**
	 * Returns the label of the same game package, or null when it isn't found.
	 */
	public String getAppName(){
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(accountManager.getGamePackageName(), 0);
			String appName = (String) info.loadLabel(context.getPackageManager());
			return appName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
