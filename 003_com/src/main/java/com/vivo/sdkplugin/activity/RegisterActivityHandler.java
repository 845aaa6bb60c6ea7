/*
 * Turns messages about phone registration and sub-account login into UI steps for
 * RegisterActivity. 14 saves the first sub-account, starts sending game info and finishes the
 * activity. 15 and 13 close the loading dialog, with 15 also recording a failed 002 event and
 * showing the server text. 21 and 22 report the verify-code request, 46 shows a toast, and 47
 * opens PhoneRegisterCommitActivity for the entered account.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterActivityHandler extends Handler{
	private static final String TAG = "RegisterActivity";

	private RegisterActivity activity;
	private String message = null;
	/**
	 * openId and token persist across messages. When a later 14 has an empty subinfo or bad JSON,
	 * the values from the previous 14 are stored again, while nickName is reset to empty each
	 * time.
	 */
	private String openId = "";
	private String token = "";
	
	RegisterActivityHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		int responed = msg.what;
		// Every message must carry a String or null in obj, since this cast runs before the switch
		// for all codes.
		String obj = (String)msg.obj;
		
		Log.d(TAG, "what: "+responed);
		
		switch (responed) {
		case 14:
			activity.accountManager.setHasLoginSuccHis(true);
			String gameMessage = (String) msg.obj;
			JSONObject json = null;
			JSONArray array = null;
			String nickName = "";
	        try {
	            json = new JSONObject(gameMessage);
	            array = json.getJSONArray("subinfo");
	            if (array.length() > 0) {
	        		nickName = array.getJSONObject(0).getString("nickname");
	        		openId = array.getJSONObject(0).getString("openid");
	        		token = array.getJSONObject(0).getString("authtoken");
				}
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
			activity.accountManager.setGameNickName(nickName);
	        activity.accountManager.setOpenId(openId);
	        activity.accountManager.setToken(token);
			if (!activity.accountManager.getreportFirstLogin()) {
				activity.reportFirstLoginManager.reportFirstLogin();
			}			
			VivoMakeDiffUtil.startServiceSendGameInfo(activity.context);
			activity.accountManager.setAutoLogin(true);
			FunctionUtils.setloginStartTime(activity.context);
			Toast.makeText(activity, activity.getString(MResource.getIdByName(activity, "string", "vivo_login_success")), Toast.LENGTH_SHORT).show();
			// The 002 event value is "1" or "0" joined by *#* to getEndTime, so success stores
			// "1*#*" followed by that time.
			FunctionUtils.saveEventValues("002", "1"+ "*#*" + String.valueOf(FunctionUtils.getEndTime(activity.context)), activity.context);
			RegisterActivity.hideLoadingDialog(activity, 0);
			activity.finish();
			break;
		case 15:
			this.message = (String) msg.obj;
			FunctionUtils.saveEventValues("002", "0"+ "*#*" + String.valueOf(FunctionUtils.getEndTime(activity.context)), activity.context);
			Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
			// falls through to close the dialog
		case 13:
			RegisterActivity.hideLoadingDialog(activity, 0);
			break;
		case 22:
			RegisterActivity.hideLoadingDialog(activity, 0);
			FunctionUtils.saveEventValues("015", "0", activity);
			Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
			break;
		case 21:
			FunctionUtils.saveEventValues("015", "1", activity);
			RegisterActivity.hideLoadingDialog(activity, 0);
			Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
			// After the code is sent, the commit screen is opened from here; 22 leaves the user on
			// this screen.
			RegisterActivity.startCommitActivity(activity);
			break;
			
		case 46:
			Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
			break;
			
		case 47:
			Intent intent = new Intent(activity, PhoneRegisterCommitActivity.class);
			intent.putExtra("user_name", activity.accountName);
			activity.startActivity(intent);
			break;
			
		default:
			break;
		}
		
	}
}
