/*
 * Turns the messages posted for PhoneRegisterCommitActivity into UI steps. Most cases dismiss the
 * progress dialog, show a toast or dialog and record statistics events, then either finish the
 * activity or keep it open for another try. Messages 4 to 6 return resultMap and finish, 9 starts
 * the sub-account query, and 14 stores the first sub-account and ends with result 5. Messages 21
 * and 22 report the outcome of a verify-code request.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.GetSubAccountCenter;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneRegisterCommitHandler extends Handler{
	private static final String TAG = "PhoneRegisterCommitActivity";

	private PhoneRegisterCommitActivity activity;
	
	PhoneRegisterCommitHandler(PhoneRegisterCommitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		Log.d(TAG, "msg.what=" + msg.what);
		
		switch (msg.what) {
		case 4:
			Log.d(TAG, "MSG_GET_PCSTOKEN_SUCCESS");
			// resultMap must already exist; it is created by CommitVerifyCodeCallback on a
			// successful commit reply.
			activity.resultMap.put("pcstoken", (String) msg.obj);
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			activity.returnResult(activity.resultMap);
            activity.finish();
			break;
			
		case 5:
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			Toast.makeText(activity, MResource.getIdByName(activity.getApplication(), "string", "vivo_login_pcs_failed"),
						Toast.LENGTH_SHORT).show();
			// A failed or cancelled pcstoken request still returns resultMap, without adding a
			// pcstoken.
			activity.returnResult(activity.resultMap);
			activity.finish();
			break;

		case 6:
			Log.d(TAG, "MSG_GET_PCSTOKEN_CANCELED");
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			// Only the cancel path marks the pcs request as cancelled before returning.
			PhoneRegisterCommitActivity.markPcsCancelled(activity, true);
			activity.returnResult(activity.resultMap);
			Toast.makeText(activity, MResource.getIdByName(activity.getApplication(), "string", "vivo_login_pcs_canceled"),
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
	
		case 13:
			Log.d(TAG, "Contants.MSG_NETWORK_CONNECT_FAILED");
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			// The activity is not finished here, so the user stays on the screen after the
			// no-network dialog.
			PhoneRegisterCommitActivity.showNoNetworkDialog(activity, 100);
			break;

		case 10:
			// The 006 event is recorded only for visitor accounts: 0 here, 1 in case 9.
			if (activity.accountManager.getVisitor()) {
				FunctionUtils.saveEventValues("006", "0", activity.context);
			}
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
	
		case 9:
			VivoLog.e(TAG, "22222222222222222222222222222");
			if (activity.accountManager.getVisitor()) {
				FunctionUtils.saveEventValues("006", "1", activity.context);
			}
			// The visitor flag is read for the event before setVisitor(false) clears it; in the
			// other order the 006 event would never be saved.
			activity.accountManager.setTempUuid("");
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.accountManager.setVisitor(false);
			// GetSubAccountCenter is given verifyCodeHandler, so its results are posted to the
			// same handler the commit replies use.
			GetSubAccountCenter subAccount = new GetSubAccountCenter(activity, activity.verifyCodeHandler);
			subAccount.getSubAccount();
			break;
	
		case 14:
			VivoLog.e(TAG, "333333333333333333333");
			VivoLog.e(TAG, "isVisitorUpdate=" + activity.pendingText);
			activity.accountManager.setHasLoginSuccHis(true);
			String message = (String) msg.obj;
			JSONObject json = null;
			JSONArray array = null;
			String nickName = "";
			String openId = "";
			String token = "";
	        try {
	            // Only the first subinfo entry is used. With an empty array or bad JSON, empty
	            // strings are stored for nickname, openid and token.
	            json = new JSONObject(message);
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
			new VivoInsertAndExportDBUtil(activity).insertAndExportDB();
			activity.accountManager.setAutoLogin(true);
			activity.accountManager.setLastGamePackageName(activity.accountManager.getGamePackageName());
			activity.accountManager.setIsDefaultAccount(true);
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			if (!activity.accountManager.getreportFirstLogin()) {
				activity.reportFirstLoginManager.reportFirstLogin();
			}
			// pendingText holds "isUpgradeVisitor" from the commit reply. Only "1" shows the upgrade
			// notice first (its button ends with result 5); any other value ends with result 5 at once.
			if (!TextUtils.isEmpty(activity.pendingText)) {
				if (activity.pendingText.equals("1")) {
					PhoneRegisterCommitActivity.showTempNoticeDialog(activity);
				} else {
					activity.setResult(5);
					activity.finish();
				}
			} else {
				activity.setResult(5);
				activity.finish();
			}
			break;
	
		case 15:
			// 15 only closes the progress dialog; the error text it carries is not shown here.
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
	        break;

		case 21:
			if(activity.isEmail){
				// Event key 011 is for e-mail and 015 for phone. Case 21 records 1, clears
				// pendingRequest and leaves the dialog; case 22 records 0, dismisses it and sets
				// pendingRequest.
				FunctionUtils.saveEventValues("011", "1", activity);
			}else {
				FunctionUtils.saveEventValues("015", "1", activity);
			}
			activity.pendingRequest = false;
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
	
		case 22:
			if(activity.isEmail){
				FunctionUtils.saveEventValues("011", "0", activity);
			}else {
				FunctionUtils.saveEventValues("015", "0", activity);
			}
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			activity.pendingRequest = true;
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;

		default:
			// Unknown codes still close the progress dialog so it does not stay on screen.
			PhoneRegisterCommitActivity.dismissProgressDialog(activity);
			Log.e(TAG, "UnSupport UIHandler msg");
			break;
		}
	}
}
