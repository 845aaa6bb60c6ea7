/*
 * Handler that reacts to code 34, which the response callback sets when the server's stat is 200,
 * by emptying the sdkeventinfo table and resetting the receiver's buffered event strings; every
 * other code is only logged.
 */
package com.belvitro.iqoo.payment.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

final class UiMessageHandler extends Handler {
	private ManagePamentReceiver receiver;

	/**
	 * With no looper given, the handler binds to the looper of the thread that constructs it.
	 */
	UiMessageHandler(ManagePamentReceiver reciver) {
		this.receiver = reciver;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast runs before the switch, so an obj that is not a String throws even for codes
		// that are only logged.
		String message = (String) msg.obj;
		Log.d("ManagePamentReceiver", "msg.obj=" + message);
		switch (msg.what) {
			case 34: {
				AccountEventInfoDbHelper helper = new AccountEventInfoDbHelper(receiver.context);
				SQLiteDatabase db = helper.getWritableDatabase();
				db.delete("sdkeventinfo", null, null);
				helper.close();
				receiver.mStringEventSDK = "";
				receiver.mStringItem = "";
				// mStringTotal is reset to a lone opening bracket rather than to an empty string.
				receiver.mStringTotal = "[";
				Log.i("ManagePamentReceiver", "mStringEventSDK" + receiver.mStringEventSDK);
				break;
			}
			default: {
				Log.e("ManagePamentReceiver", "UnSupport UIHandler msg");
				break;
			}
		}
	}
}
