/*
 * Runs the receiver's getAccountInfo on the thread of the supplied looper when a message with what
 * 0 arrives; other codes are ignored.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ManageAccountReceiverHandler extends Handler {
	private ManageAccountReceiver receiver;

	public ManageAccountReceiverHandler(ManageAccountReceiver receiver,
			Looper looper) {
		super(looper);
		this.receiver = receiver;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			try {
				this.receiver.getAccountInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
