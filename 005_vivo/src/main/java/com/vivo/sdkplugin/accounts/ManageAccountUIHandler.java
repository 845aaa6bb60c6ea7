/*
 * Handles the result codes of the event report. On 34 it deletes every row of the sdkeventinfo
 * table and resets the receiver's buffered event strings. On 35 it does nothing, and any other
 * code is logged as unsupported.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

import android.database.sqlite.SQLiteDatabase;

/**
 * 处理事件上报结果，成功后清空数据库中的事件数据。
 * @see ManageAccountReceiver
 *
 */
final class ManageAccountUIHandler extends Handler {
	private ManageAccountReceiver receiver;

	ManageAccountUIHandler(ManageAccountReceiver receiver) {
		this.receiver = receiver;
	}
	public final void handleMessage(Message msg) {

		// The cast expects obj to be a String or null; success messages carry null.
		String message = (String) msg.obj;
		Log.d("ManageAccountReceiver", "msg.obj=" + message);
		switch (msg.what) {
		default:
			Log.e("ManageAccountReceiver", "UnSupport UIHandler msg");
			break;
		case 34:
			AccountEventInfoDbHelper mAccountEventInfoDbHelper=new AccountEventInfoDbHelper(this.receiver.context);
			SQLiteDatabase mSQLiteDatabase=mAccountEventInfoDbHelper.getWritableDatabase();
			try {
				// A null where-clause deletes all rows. Closing in finally releases the database
				// even if delete throws.
				mSQLiteDatabase.delete("sdkeventinfo", null, null);
			} finally {
				mSQLiteDatabase.close();
				mAccountEventInfoDbHelper.close();
			}
			this.receiver.mStringEventSDK="";
			this.receiver.mStringItem="";
			// After a successful report the buffers restart empty, with mStringTotal holding only
			// an opening bracket.
			this.receiver.mStringTotal="[";
			Log.i("ManageAccountReceiver", "mStringEventSDK"+this.receiver.mStringEventSDK );
			break;
		case 35:
			break;

		}
	}
}
