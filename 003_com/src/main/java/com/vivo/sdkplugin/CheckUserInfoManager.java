/*
 * Sends the stored open id and token to the user-info check URL from a background HandlerThread.
 * checkUserInfo starts that thread on first use, reuses it afterwards, and posts message 0 to a
 * CheckUserInfoHandler that holds this manager. checkUserInfoBack builds the request and passes
 * the reply to CheckUserInfoResponse.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class CheckUserInfoManager {

	private HandlerThread backgroundThread = null;
	private CheckUserInfoHandler workHandler = null;
	/**
	 * These are the same values, 1040 and 1041, as GetUserInfoManager's result constants.
	 */
	public static final int MSG_CHECK_USER_INFO_SUCCUSS = 1040;
	public static final int MSG_CHECK_USER_INFO_FAIL = 1041;
	Handler callback = null;
	Context context;
	/**
	 * When true, openid and tk are never added, so the request goes out with an empty map.
	 */
	boolean skipAccountTokens = false;
	BBKAccountManager accountManager;

	public CheckUserInfoManager(Context context, Handler cb, boolean skipAccountTokens) {
		this.context = context;
		this.callback = cb;
		accountManager = new BBKAccountManager(context);
		this.skipAccountTokens = skipAccountTokens;
	}

	/**
	 * check the user info on the server in the background
	 */
	public void checkUserInfo() {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("com.evmerel.getUserInfo");
			backgroundThread.start();
			workHandler = new CheckUserInfoHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = 0;
		workHandler.sendMessage(msg);
	}

	Map checkUserInfoBack() {
		VivoLog.d("CheckUserInfoManager", "-------checkUserInfoBack() enter---------");
		HashMap params = new HashMap();
		if (!skipAccountTokens) {
			// Null or empty values are left out rather than sent as empty strings.
			if (!TextUtils.isEmpty(accountManager.getmainOpenId())) {
				params.put("openid", accountManager.getmainOpenId());
			}
			if (!TextUtils.isEmpty(accountManager.getMainToken())) {
				params.put("tk", accountManager.getMainToken());
			}
		}
		HttpConnect connect = new HttpConnect(context, null, null);
		connect.setappendGreneralInfomation(false);
		// Only the SDK general information is appended to this request, not the general
		// information.
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.CHECK_USER_INFO_URL, null, params, 1, 0, null, new CheckUserInfoResponse(this));
		return params;
	}

	void logResult(int status, String msg) {
		VivoLog.d("CheckUserInfoManager", "status: " + status + ", msg: " + msg);
	}
	
}
