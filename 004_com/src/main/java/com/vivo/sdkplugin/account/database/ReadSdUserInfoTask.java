/*
 * Copies every row of the shared accountinfo table into the app's own account store. For each row,
 * the stored encrypted columns are decrypted into a new UserInfo, which is handed to
 * AccountDb.saveAccount. After the loop, the callback receives the openid of the last row
 * processed. It receives null when there was no database, no rows, or an error before the first
 * row. Errors are logged, and the callback runs on every path after the cursor is closed.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.sdkplugin.account.storage.AccountShareDbHelper;

final class ReadSdUserInfoTask implements Runnable {

    final Context context;

    final String selection;

    final String[] selectionArgs;

    final InitCallback callback;

    /**
     * selection and selectionArgs are always null, so the query returns all rows.
     */
    ReadSdUserInfoTask(Context context2, InitCallback initCallback) {
        this.context = context2;
        this.selection = null;
        this.selectionArgs = null;
        this.callback = initCallback;
    }

    @Override
    public final void run() {
        Cursor query = null;
        String openid = null;
        try {
            SQLiteDatabase readableDatabase;
            // The helper is requested with false here, whereas the write tasks pass true.
            AccountShareDbHelper instance = AccountShareDbHelper.getHelper(this.context, false);
            if (instance != null) {
                readableDatabase = instance.getReadableDatabase();
            } else {
                readableDatabase = null;
            }
            // Without a database, query stays null: the code then logs the null cursor, skips the
            // loop and reports null.
            if (readableDatabase != null) {
                query = readableDatabase.query("accountinfo", null, this.selection, this.selectionArgs, null, null,
                    null);
            } else {
                LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp, db is null.");
            }
            if (query != null) {
                LogUtil.info("AccountShareModel", "SDCard DB info count = " + query.getCount());
            } else {
                LogUtil.info("AccountShareModel", "SDCard DB info null cursor!");
            }
            if (query != null && query.getCount() > 0) {
                while (query.moveToNext()) {
                    UserInfo userInfo = new UserInfo();
                    // A value is decrypted and set only when the stored column is non-empty.
                    // Missing columns keep the UserInfo defaults.
                    String string = SdkUtils.getCursorString(query, "name");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setName(AccountHelpers.decryptAccountInfo(string));
                    }
                    string = SdkUtils.getCursorString(query, "vivoToken");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setVivoToken(AccountHelpers.decryptAccountInfo(string));
                    }
                    string = SdkUtils.getCursorString(query, "uuid");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setUuid(AccountHelpers.decryptAccountInfo(string));
                    }
                    // Unlike the other columns, visitor is decrypted before the emptiness check.
                    // The account is marked as a visitor only when the decrypted value is exactly
                    // "1".
                    string = AccountHelpers.decryptAccountInfo(SdkUtils.getCursorString(query, "visitor"));
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setVisitor("1".equals(string));
                    }
                    string = SdkUtils.getCursorString(query, "id");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setId(AccountHelpers.decryptAccountInfo(string));
                    }
                    string = SdkUtils.getCursorString(query, "openid");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setOpenid(AccountHelpers.decryptAccountInfo(string));
                    }
                    string = SdkUtils.getCursorString(query, "pwd");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setPwd(AccountHelpers.decryptAccountInfo(string));
                    }
                    string = SdkUtils.getCursorString(query, "time");
                    if (!TextUtils.isEmpty(string)) {
                        userInfo.setLoginTime(AccountHelpers.decryptAccountInfo(string));
                    }
                    // 记录最后一个账号的openid,供回调使用
                    openid = userInfo.getOpenid();
                    // openid is recorded before saving, so if saving a row throws, the callback
                    // still receives that row's openid. Rows saved earlier stay saved.
                    AccountDb.saveAccount(this.context, userInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp error." + e);
        } finally {
            if (query != null) {
                query.close();
            }
        }
        // The callback is skipped only when it is null.
        if (this.callback != null) {
            this.callback.onFinished(openid);
        }
    }
}
