/*
 * Receives the result of CheckUserInfoManager on PaymentActivity's userCheckHandler and first
 * dismisses the shared progress dialog. Message 1040 carries a JSON string. When it has both
 * realName and idCard, the account is stored as verified and payment starts. Otherwise, and for
 * any other message code, the user-info screen opens with request 100, whose return resumes
 * payment in onActivityResult. The time it opens is stored per game package, which lets onCreate
 * skip the check for the next 24 hours.
 */
package com.belvitro.iqoo.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.VivoUserInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class RealNameCheckHandler extends Handler {
	
	private PaymentActivity activity;

	RealNameCheckHandler(PaymentActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Log.d("PaymentActivity", "handleMessage, msg = "+msg.what);
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		Intent intent = null;
		
		switch (msg.what) {
		case 1040:
			
			try {
				// msg.obj must be a String; a parse failure falls to the catch, which pays without
				// verification.
				JSONObject userInfoJsonObj = new JSONObject((String)msg.obj);
				String mUserName = userInfoJsonObj.optString("realName");
				String mUserID = userInfoJsonObj.optString("idCard");
				// Both fields must be non-empty; a missing one counts as empty. The stored flag
				// lets later payments skip the check.
				if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserID)) {
					Log.d("PaymentActivity", "handleMessage, real name info present");
					new BBKAccountManager(activity.context).setIsAlreadyAuthForSingle(true);
					activity.launchPayment();
				} else {
					Log.d("PaymentActivity", "handleMessage, mUserName = null");
					intent = new Intent(activity.context, VivoUserInfoActivity.class);
					intent.putExtra("isSinglePay", true);
					// Request code 100 makes onActivityResult call launchPayment on return.
					activity.startActivityForResult(intent, 100);
					
					// record when the dialog was shown
					BBKAccountManager accountManager = new BBKAccountManager(activity.context);
					String 	gamePackageName =  accountManager.getGamePackageName();
					// onCreate compares this time with the current time to skip the check within a
					// day.
					accountManager.setSingleDlgShowTime(gamePackageName, System.currentTimeMillis());
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.launchPayment();
			}
			break;
			
		default:
			// Any code other than 1040 is treated as missing info and opens the same screen.
			intent = new Intent(activity.context, VivoUserInfoActivity.class);
			intent.putExtra("isSinglePay", true);
			activity.startActivityForResult(intent, 100);
			
			// record when the dialog was shown
			BBKAccountManager accountManager = new BBKAccountManager(activity.context);
			String 	gamePackageName =  accountManager.getGamePackageName();
			accountManager.setSingleDlgShowTime(gamePackageName, System.currentTimeMillis());
			break;
		}
	}
	
}
