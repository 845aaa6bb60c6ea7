/*
 * Asks a server, on a background thread, whether this device's user is an existing user.
 * getUserInfo lazily starts a HandlerThread and posts to a UserInfoHandler on its looper.
 * requestUserInfo sends app, device and package details through HttpConnect with a
 * UserInfoCallback. cancelGetAppVersion quits that thread, so a later call starts a fresh one.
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

public class GetUserInfoManager {

	public static final int MSG_GET_USER_INFO_SUCCUSS = 1040;
	public static final int MSG_GET_USER_INFO_FAIL = 1041;

	private HandlerThread mBackgroundThread = null;
	private UserInfoHandler mUserInfoHandler = null;

	Context context;
	Handler handler = null;
	BBKAccountManager mBBKAccountManager;

	public GetUserInfoManager(Context ctx, Handler handler) {
		context = ctx;
		this.handler = handler;

		mBBKAccountManager = new BBKAccountManager(context);
	}

	/**
	 * 创建子线程，获取用户信息
	 */
	public void getUserInfo() {
		// Only the first call, or the first after cancelling, makes the thread and handler; later
		// calls queue on the same thread in order.
		if (mBackgroundThread == null) {
			mBackgroundThread = new HandlerThread("com.evmerel.getUserInfo");
			mBackgroundThread.start();
			mUserInfoHandler = new UserInfoHandler(this,
					mBackgroundThread.getLooper());
		}
		Message m = mUserInfoHandler.obtainMessage();
		m.what = 0;
		mUserInfoHandler.sendMessage(m);
	}

	/**
	 * 结束子线程
	 */
	public void cancelGetAppVersion() {
		Log.d("GetUserInfoManager", "cancelLogin, mBackgroundThread="
				+ mBackgroundThread);
		if (mBackgroundThread != null) {
			// quit stops the looper without handling queued messages, and clearing the field lets
			// the next getUserInfo build a new thread.
			mBackgroundThread.quit();
			mBackgroundThread = null;
		}
	}

	/**
	 * 向服务器请求是否为老用户
	 */
	Map requestUserInfo() {
		VivoLog.d("GetUserInfoManager", "-------getUserInfo() enter---------");
		HashMap params = new HashMap();
		params.put("appName", "com.vivo.sdkplugin");
		params.put("verCode", "1");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String model = Build.MODEL;
		params.put("imei", imei);
		params.put("model", model);
		// p_n carries the host package name from the context, a field the version request does not
		// send.
		params.put("p_n", context.getPackageName());
		TelephonyManager tm1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei1 = tm1.getDeviceId();
		String model1 = Build.MODEL;
		params.put("imei", imei1);
		params.put("model", model1);
		HttpConnect connect = new HttpConnect(context, null, null);
		// General-information appending is off, as for the version request.
		connect.setappendGreneralInfomation(false);
		// The server's answer goes to UserInfoCallback; the returned map is only the request
		// parameters.
		connect.connect(Contants.IS_OLD_USER_CHECK_URL, null, params, 0, 0, null, new UserInfoCallback(this));
		return params;
	}

	void logResponse(int status, String msg) {
		VivoLog.d("GetUserInfoManager", "status: " + status + ", msg: " + msg);
	}

}
