/*
 * Overwrites the fields of existing shared accountinfo rows with the account's current values,
 * matching on the encrypted openid only. The values are built the same way as in
 * InsertUserInfoTask, then the key columns are dropped so the update never rewrites the openid or
 * the source package. Exceptions are caught and logged.
 */
package com.vivo.sdkplugin.account.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.sdkplugin.account.storage.AccountShareDbHelper;

final class MoveUserInfoTask implements Runnable {

    final Context context;

    final UserInfo account;

    MoveUserInfoTask(Context context2, UserInfo userInfo) {
        this.context = context2;
        this.account = userInfo;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase writableDatabase;
            // A null helper or database logs an error and skips the update.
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
            ContentValues contentValues = new ContentValues();
            String name = this.account.getName();
            if (!TextUtils.isEmpty(name)) {
                contentValues.put("name", AccountHelpers.encryptAccountInfo(name));
            }
            String vivoToken = this.account.getVivoToken();
            if (!TextUtils.isEmpty(vivoToken)) {
                contentValues.put("vivoToken", AccountHelpers.encryptAccountInfo(vivoToken));
            }
            String uuid = this.account.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                contentValues.put("uuid", AccountHelpers.encryptAccountInfo(uuid));
            }
            // The visitor flag is always "1" or "0" before encryption.
            String visitor = this.account.isVisitor() ? "1" : "0";
            if (!TextUtils.isEmpty(visitor)) {
                contentValues.put("visitor", AccountHelpers.encryptAccountInfo(visitor));
            }
            String id = this.account.getId();
            if (!TextUtils.isEmpty(id)) {
                contentValues.put("id", AccountHelpers.encryptAccountInfo(id));
            }
            String openid = this.account.getOpenid();
            if (!TextUtils.isEmpty(openid)) {
                contentValues.put("openid", AccountHelpers.encryptAccountInfo(openid));
            }
            String pwd = this.account.getPwd();
            if (!TextUtils.isEmpty(pwd)) {
                contentValues.put("pwd", AccountHelpers.encryptAccountInfo(pwd));
            }
            String loginTime = this.account.getLoginTime();
            if (!TextUtils.isEmpty(loginTime)) {
                contentValues.put("time", AccountHelpers.encryptAccountInfo(loginTime));
            }
            // Removing "openid" and "pacakgefrom" keeps each matched row's key and source package
            // unchanged.
            contentValues.remove("openid");
            contentValues.remove("pacakgefrom");
            // No package filter is applied: if the same account was saved from two packages, both
            // rows are updated. When no row matches, nothing is inserted and update affects 0
            // rows.
            writableDatabase.update("accountinfo", contentValues, "openid=?",
                new String[]{AccountHelpers.encryptAccountInfo(this.account.getOpenid())});
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "moveUserInfoToDatabase error." + e);
        }
    }
}
