/*
 * Reads the userinfo rows that match a selection, building each one into a UserInfo through
 * UserInfo.fromCursor. It then delivers the list to the callback on the main thread through
 * ListDeliveryTask. A null selection reads every row.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;
import com.vivo.sdkplugin.account.storage.UserInfoDbHelper;

final class QueryUserInfoListTask implements Runnable {
    final Context context;

    final String selection;

    final String[] selectionArgs;

    final AccountListCallback callback;

    QueryUserInfoListTask(Context context2, String s, String[] strArr, AccountListCallback accountListCallback) {
        this.context = context2;
        this.selection = s;
        this.selectionArgs = strArr;
        this.callback = accountListCallback;
    }

    @Override
    public final void run() {
        SQLiteDatabase readableDatabase;
        Cursor cursor = null;
        // The handler is bound to the main looper, so delivery happens on the UI thread while the
        // query runs on the calling thread.
        Handler handler = new Handler(context.getMainLooper());
        ArrayList arrayList = new ArrayList();
        try {
            readableDatabase = UserInfoDbHelper.getInstance(this.context).getReadableDatabase();
            cursor = readableDatabase.query("userinfo", null, this.selection, this.selectionArgs, null, null, null);
            // With no rows, the list stays empty and an empty list is still delivered.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(UserInfo.fromCursor(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If the query throws, the finally block closes the cursor and the exception propagates,
        // so nothing is delivered. Without a callback, the query runs but no result is posted.
        if (this.callback != null) {
            handler.post(new ListDeliveryTask(this, arrayList));
        }
    }
}
