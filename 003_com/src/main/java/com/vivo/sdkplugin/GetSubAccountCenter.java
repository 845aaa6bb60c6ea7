/*
 * Requests the sub-accounts of the stored account from a background HandlerThread. getSubAccount
 * starts the thread on first use and sends message 0 to a GetSubAccountCenterHandler that holds
 * this object. getSubAccountInfo builds the request and passes the reply to
 * GetSubAccountCenterResponse. cancelLogin quits the thread, so the next getSubAccount starts a
 * fresh one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetSubAccountCenter {

	private HandlerThread backgroundThread = null;
	private GetSubAccountCenterHandler workHandler = null;
	Handler callback = null;
	Context context;
	BBKAccountManager accountManager;

	public GetSubAccountCenter(Context context, Handler cb) {
		this.context = context;
		this.callback = cb;
		accountManager = new BBKAccountManager(context);
	}

	/**
	 * get the sub account of the vivo account
	 * 
	 */
	public void getSubAccount() {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("com.evmerel.GET_ACCOUNT");
			backgroundThread.start();
			workHandler = new GetSubAccountCenterHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = 0;
		workHandler.sendMessage(msg);
	}



	public void cancelLogin() {
		Log.d("GetSubAccountCenter", "cancelLogin, mBackgroundThread=" + backgroundThread);
		if (backgroundThread != null) {
			backgroundThread.quit();
			backgroundThread = null;
		}
	}

	Map getSubAccountInfo() {
		VivoLog.d("GetSubAccountCenter", "-------getSubAccountInfo() enter---------");
		HashMap params = new HashMap();
		// userid is always sent; the credential is either the token or the hashed password, never
		// both.
		params.put("userid", accountManager.getAccountId());
		String password = accountManager.getPassword();
		// A null or empty stored password falls back to the main token. Otherwise the password is
		// sent as its MD5.encode32 digest, with e set to "1".
		if (TextUtils.isEmpty(password)) {
			params.put("tk", accountManager.getMainToken());
		} else {
			String pwd = accountManager.getPassword();
			String md5Pwd = MD5.encode32(pwd);
			params.put("pwd", md5Pwd);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(context, null, null);
		// Only the SDK general information flag is set here.
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null, new GetSubAccountCenterResponse(this));
		return params;
	}

	void logResult(int status, String msg) {
		VivoLog.d("GetSubAccountCenter", "status: " + status + ", msg: " + msg);
	}

}
