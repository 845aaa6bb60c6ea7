/*
 * Runs ChangePassWordActivity.handleResponse on the looper passed in whenever message 0 arrives;
 * any other message code is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChangePassWordHandler extends Handler {
	private ChangePassWordActivity activity;

	public ChangePassWordHandler(
			ChangePassWordActivity changepasswordactivity,
			Looper looper) {
		super(looper);
		activity = changepasswordactivity;
	}

	public final void handleMessage(Message message) {

		switch (message.what) {
		case 0:
			// Catching here keeps an exception from handleResponse from leaving handleMessage and
			// stopping the looper's dispatch loop.
			try {
				ChangePassWordActivity.handleResponse(activity);
			} catch (Exception err) {
				err.printStackTrace();
			}
			break;
		}
	}

}
