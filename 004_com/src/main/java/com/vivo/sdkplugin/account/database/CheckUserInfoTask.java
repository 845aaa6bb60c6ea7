/*
 * Decides whether an account already has a row in the local userinfo table, then posts either an
 * update task or an insert task to AccountWorkerThread. The lookup and the write run as separate
 * tasks.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.UserInfoDbHelper;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;

final class CheckUserInfoTask implements Runnable {

    final Context context;

    final UserInfo account;

    CheckUserInfoTask(Context context2, UserInfo userInfo) {
        this.context = context2;
        this.account = userInfo;
    }

    @Override
    public final void run() {
        SQLiteDatabase readableDatabase;
        Cursor cursor = null;
        try {
            // The openid is encrypted before matching because the stored values are kept
            // encrypted.
            readableDatabase = UserInfoDbHelper.getInstance(this.context).getReadableDatabase();
            cursor = readableDatabase.query("userinfo", null, "openid=?",
                new String[]{AccountHelpers.encryptAccountInfo(this.account.getOpenid())}, null, null, null);
            // Any matching row leads to an update. Zero rows or a null cursor lead to an insert.
            if (cursor != null && cursor.getCount() > 0) {
                // 更新UserInfo
                if (this.account != null) {
                    AccountWorkerThread.post(new UpdateUserInfoTask(this.context, this.account));
                }
            } else {
                // 插入UserInfo
                if (this.account != null) {
                    AccountWorkerThread.post(new AddUserInfoTask(this.context, this.account));
                }
            }
        } finally {
            // The cursor is closed in finally, even when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
