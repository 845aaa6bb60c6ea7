/*
 * Runs bind-phone requests on the looper it is given. Message 19 calls
 * BindPhoneActivity.sendBindRequest and message 20 calls sendVerifyCodeRequest; any exception is
 * printed and dropped, and other codes do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BindPhoneHandler extends Handler {
	private BindPhoneActivity activity;

	public BindPhoneHandler(BindPhoneActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	/**
	 * 接收Message,执行对应的请求
	 * 
	 * @param msg
	 *            Message
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 19:
			try {
				BindPhoneActivity.sendBindRequest(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 20:
			try {
				BindPhoneActivity.sendVerifyCodeRequest(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
