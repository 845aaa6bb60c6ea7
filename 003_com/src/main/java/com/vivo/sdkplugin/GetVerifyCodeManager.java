package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;

/**
 * get the verify code from the vivo server
 * 
 */
public class GetVerifyCodeManager {

	private HandlerThread backgroundThread = null;
	private GetVerifyCodeHandler workHandler = null;
	Handler callback = null;
	HashMap params;
	Context context;

	public GetVerifyCodeManager(Context context, Handler cb) {
		this.context = context;
		this.callback = cb;
	}

	/**
	 * get the verify code to modify the pwd or create a vivo ID
	 */
	public void getVerifyCode(HashMap params) {
		this.params = params;
		sendLoginMessage(1);
	}


	/**
	 * cancel the GetVerifyCode
	 */
	public void cancelLogin() {
		Log.d("GetVerifyCodeManager", "cancelLogin, mBackgroundThread=" + backgroundThread);
		if (backgroundThread != null) {
			backgroundThread.quit();
			backgroundThread = null;
		}
	}

	/**
	 * send message to the Handler to request the verify code
	 */
	private void sendLoginMessage(int what) {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("com.evmerel.getVerifyCode");
			backgroundThread.start();
			workHandler = new GetVerifyCodeHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = what;
		workHandler.sendMessage(msg);
	}

	void requestVerifyCode() {
		VivoLog.d("GetVerifyCodeManager", "------------vivoLogin() enter------------");
		HttpConnect connect = new HttpConnect(context, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_REGISTE_GETREGCODEFORSDK_URL, null, params, 1, 1, null,
				new VerifyCodeResponder(this));
	}
}
