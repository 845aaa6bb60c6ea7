/*
 * Handler bound to a supplied looper: on message code 0 it calls the receiver's getAccountInfo on
 * that looper's thread, and it ignores every other code.
 */
package com.belvitro.iqoo.payment.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReceiverHandler extends Handler {
	private ManagePamentReceiver receiver;
	
	public ReceiverHandler(ManagePamentReceiver receiver, Looper looper){
		super(looper);
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:{
				try{
					receiver.getAccountInfo();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
