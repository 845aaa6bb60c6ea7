/*
 * Asks the old-user check URL about this device and calling app from a background HandlerThread.
 * getUserInfo starts the thread on first use and posts message 0 to a GetUserInfoHandler that
 * holds this manager. requestUserInfo builds the map and hands the reply to GetUserInfoResponse.
 * cancelGetAppVersion quits the thread, so the next getUserInfo creates a new one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

/**
 * get the user information from the vivo server
 * 
 */
public class GetUserInfoManager {

	private HandlerThread backgroundThread = null;
	private GetUserInfoHandler workHandler = null;
	/**
	 * These are also the values of CheckUserInfoManager's result constants.
	 */
	public static final int MSG_GET_USER_INFO_SUCCUSS = 1040;
	public static final int MSG_GET_USER_INFO_FAIL = 1041;
	Handler callback = null;
	Context context;

	public GetUserInfoManager(Context context, Handler cb) {
		this.context = context;
		this.callback = cb;
		new BBKAccountManager(context);
	}

	/**
	 * get the user info from the server
	 */
	public void getUserInfo() {
		if (backgroundThread == null) {
			// The thread name matches CheckUserInfoManager's, but each manager starts its own
			// thread.
			backgroundThread = new HandlerThread("com.evmerel.getUserInfo");
			backgroundThread.start();
			workHandler = new GetUserInfoHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = 0;
		workHandler.sendMessage(msg);
	}



	public void cancelGetAppVersion() {
		Log.d("GetUserInfoManager", "cancelLogin, mBackgroundThread=" + backgroundThread);
		if (backgroundThread != null) {
			backgroundThread.quit();
			backgroundThread = null;
		}
	}

	Map requestUserInfo() {
		VivoLog.d("GetUserInfoManager", "-------getUserInfo() enter---------");
		HashMap params = new HashMap();
		// The app name and version code are fixed strings, not read from the package; p_n carries
		// the calling app's package name.
		params.put("appName", "com.vivo.sdkplugin");
		params.put("verCode", "1");
		String imei = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String model = Build.MODEL;
		params.put("imei", imei);
		params.put("model", model);
		params.put("p_n", context.getPackageName());
		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String deviceModel = Build.MODEL;
		params.put("imei", deviceId);
		params.put("model", deviceModel);
		HttpConnect connect = new HttpConnect(context, null, null);
		// General information is switched off, and the SDK general information flag is not set
		// here.
		connect.setappendGreneralInfomation(false);
		connect.connect(Contants.IS_OLD_USER_CHECK_URL, null, params, 0, 0, null, new GetUserInfoResponse(this));
		return params;
	}

	void logResult(int status, String msg) {
		VivoLog.d("GetUserInfoManager", "status: " + status + ", msg: " + msg);
	}
	
}
