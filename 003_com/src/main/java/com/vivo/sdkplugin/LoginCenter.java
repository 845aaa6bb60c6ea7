/*
 * Runs two login requests, one to the account login URL and one to the temporary-account URL, from
 * a background HandlerThread. doVivoLogin and doTempLogin store the parameters and post message 0
 * or 1 to a LoginCenterHandler built with this object. vivoLogin and tempUserLogin read those
 * parameters when they run and pass the reply to VivoLoginResponder or TempLoginResponder.
 * cancelLogin stops both the thread and the request that is in flight.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

/**
 * login with vivo account
 * 
 */
public class LoginCenter {

	private HandlerThread backgroundThread = null;
	private LoginCenterHandler workHandler = null;
	Handler callback = null;
	/**
	 * The latest request, kept so that cancelLogin can cancel it; each login method replaces it.
	 */
	HttpConnect connection;
	/**
	 * Read when the request is sent, not when it is queued, so a second login call made before the
	 * first runs replaces the first call's parameters.
	 */
	Map params;
	Context context;
	BBKAccountManager accountManager;

	public LoginCenter(Context context, Handler cb) {
		this.context = context;
		this.callback = cb;
		accountManager = new BBKAccountManager(context);
	}

	/**
	 * login with vivo account
	 */
	public void doVivoLogin(Map params) {
		this.params = params;
		sendLoginMessage(0);
	}

	/**
	 * login with temporary account
	 */
	public void doTempLogin(Map params) {
		this.params = params;
		sendLoginMessage(1);
	}

	/**
	 * cancel the login
	 */
	public void cancelLogin() {
		Log.d("LoginCenter", "cancelLogin, mBackgroundThread=" + backgroundThread);
		if (backgroundThread != null) {
			backgroundThread.quit();
			backgroundThread = null;
		}
		// Quitting the thread only drops queued messages; a request that has already started is
		// stopped through its connection.
		if (connection != null) {
			connection.cancelConnect();
		}
	}

	/**
	 * send message to the Handler to do different login methods
	 */
	private void sendLoginMessage(int what) {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("com.evmerel.LOGIN_ACCOUNT");
			backgroundThread.start();
			workHandler = new LoginCenterHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = what;
		workHandler.sendMessage(msg);
	}

	Map vivoLogin() {
		VivoLog.d("LoginCenter", "------------vivoLogin() enter------------");
		connection = new HttpConnect(context, null, null);
		connection.connect(Contants.ACCOUNT_LOGIN_URL, null, params, 1, 1, null, new VivoLoginResponder(this));
		return params;
	}

	Map tempUserLogin() {
		VivoLog.d("LoginCenter", "------------tempUserLogin() enter------------");
		connection = new HttpConnect(context, null, null);
		connection.connect(Contants.ACCOUNT_REGISTE_TEMP_URL, null, params, 1, 1, null, new TempLoginResponder(this));
		return params;
	}

	void logResult(int status, String msg) {
		VivoLog.d("LoginCenter", "status: " + status + ", msg: " + msg);
	}
}
