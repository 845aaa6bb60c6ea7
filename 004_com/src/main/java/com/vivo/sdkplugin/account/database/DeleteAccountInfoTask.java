/*
 * Removes the shared accountinfo rows that match both the account's openid and the source package
 * name, with both values encrypted to match how they are stored. Any exception, including a null
 * account, is caught and logged. The number of deleted rows is logged, and it is 0 when nothing
 * matched.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.sdkplugin.account.storage.AccountShareDbHelper;

final class DeleteAccountInfoTask implements Runnable {

    final Context context;

    final UserInfo info;

    final String packageName;

    DeleteAccountInfoTask(Context context2, UserInfo userInfo, String str) {
        this.context = context2;
        this.info = userInfo;
        this.packageName = str;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase writableDatabase;
            // The helper may be null, and that is handled the same way as a missing database.
            AccountShareDbHelper instance = AccountShareDbHelper.getHelper(this.context, true);
            if (instance != null) {
                writableDatabase = instance.getWritableDatabase();
            } else {
                writableDatabase = null;
            }
            if (writableDatabase == null) {
                LogUtil.error("AccountShareModel", "moveUserInfoToDatabase, db is null.");
                return;
            }
            // The column name "pacakgefrom" is spelled the same way in the insert and query tasks,
            // so it has to stay as written.
            int delete = writableDatabase.delete("accountinfo", "openid=? and pacakgefrom=?",
                new String[]{AccountHelpers.encryptAccountInfo(this.info.getOpenid()),
                    AccountHelpers.encryptAccountInfo(this.packageName)});
            LogUtil.info("AccountShareModel", "deleteUserInfoFromDatabase, count = " + delete);
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "deleteUserInfoFromDatabase error." + e);
        }
    }
}
