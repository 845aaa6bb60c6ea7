/*
 * Replaces the shared accountinfo row for one account and source package. It looks for an existing
 * row with the same encrypted openid and package, asks AccountShareModel to delete it if one is
 * found, then posts an InsertUserInfoTask. Both the delete and the insert are posted to
 * AccountWorkerThread rather than run inline. Exceptions are logged, and the cursor is always
 * closed.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PermissionUtil;
import com.vivo.sdkplugin.account.storage.AccountShareDbHelper;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;

final class TransferAccountTask implements Runnable {

    final Context context;

    final UserInfo info;

    final String packageName;

    TransferAccountTask(Context context2, UserInfo userInfo, String str) {
        this.context = context2;
        this.info = userInfo;
        this.packageName = str;
    }

    @Override
    public final void run() {
        Cursor query = null;
        try {
            SQLiteDatabase readableDatabase;
            // The read uses the helper obtained with the false flag, the same way as
            // ReadSdUserInfoTask.
            AccountShareDbHelper instance = AccountShareDbHelper.getHelper(this.context, false);
            if (instance != null) {
                readableDatabase = instance.getReadableDatabase();
            } else {
                readableDatabase = null;
            }
            if (readableDatabase == null) {
                LogUtil.error("AccountShareModel", "transIdOrAddToDatabase, db is null.");
                return;
            }
            query = readableDatabase.query("accountinfo", null, "openid=? and pacakgefrom=?",
                new String[]{AccountHelpers.encryptAccountInfo(this.info.getOpenid()),
                    AccountHelpers.encryptAccountInfo(this.packageName)},
                null, null, null);
            // The delete goes through AccountShareModel, which again skips linked accounts and
            // checks the SD card permission before posting.
            if (query != null && query.getCount() > 0) {
                // 删除已经存在AccountInfo
                AccountShareModel.deleteUserInfoFromDatabase(this.context, this.info, this.packageName);
            }
            // The insert is posted only for a non-null, non-linked, non-visitor account while
            // permission is still granted, so a row is not re-added for an account the delete path
            // would skip.
            if (this.info != null && !this.info.isLinkedAccount() && !this.info.isVisitor()
                && PermissionUtil.hasPermission(this.context, PermissionUtil.SDCARD_PERMISSION)) {
                AccountWorkerThread.post(new InsertUserInfoTask(this.context, this.info, this.packageName));
            }
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "transIdOrAddToDatabase error." + e);
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }
}
