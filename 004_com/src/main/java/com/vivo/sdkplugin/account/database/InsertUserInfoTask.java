/*
 * Writes one account as a new row in the shared accountinfo table, tagged with the package it came
 * from. Each non-empty field is encrypted on its own, and empty fields are omitted so their
 * columns receive the table's defaults. Nothing is caught here. insert reports a failure as -1,
 * and the returned id is logged either way.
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

final class InsertUserInfoTask implements Runnable {

    final Context context;

    final UserInfo info;

    /**
     * Source package, encrypted into the "pacakgefrom" column.
     */
    final String packageName;

    InsertUserInfoTask(Context context2, UserInfo userInfo, String str) {
        this.context = context2;
        this.info = userInfo;
        this.packageName = str;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase;
        // A null helper or a null database logs an error and returns without writing anything.
        AccountShareDbHelper instance = AccountShareDbHelper.getHelper(this.context, true);
        if (instance != null) {
            writableDatabase = instance.getWritableDatabase();
        } else {
            writableDatabase = null;
        }
        if (writableDatabase == null) {
            LogUtil.error("AccountShareModel", "addUserInfoToDatabase, db is null.");
            return;
        }
        ContentValues contentValues = new ContentValues();
        String name = this.info.getName();
        if (!TextUtils.isEmpty(name)) {
            contentValues.put("name", AccountHelpers.encryptAccountInfo(name));
        }
        String vivoToken = this.info.getVivoToken();
        if (!TextUtils.isEmpty(vivoToken)) {
            contentValues.put("vivoToken", AccountHelpers.encryptAccountInfo(vivoToken));
        }
        String uuid = this.info.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            contentValues.put("uuid", AccountHelpers.encryptAccountInfo(uuid));
        }
        // The visitor flag is stored as an encrypted "1" or "0". ReadSdUserInfoTask decrypts it
        // and compares it with "1".
        String visitor = this.info.isVisitor() ? "1" : "0";
        if (!TextUtils.isEmpty(visitor)) {
            contentValues.put("visitor", AccountHelpers.encryptAccountInfo(visitor));
        }
        String id = this.info.getId();
        if (!TextUtils.isEmpty(id)) {
            contentValues.put("id", AccountHelpers.encryptAccountInfo(id));
        }
        String openid = this.info.getOpenid();
        if (!TextUtils.isEmpty(openid)) {
            contentValues.put("openid", AccountHelpers.encryptAccountInfo(openid));
        }
        String pwd = this.info.getPwd();
        if (!TextUtils.isEmpty(pwd)) {
            contentValues.put("pwd", AccountHelpers.encryptAccountInfo(pwd));
        }
        // The login time goes into the column named "time".
        String loginTime = this.info.getLoginTime();
        if (!TextUtils.isEmpty(loginTime)) {
            contentValues.put("time", AccountHelpers.encryptAccountInfo(loginTime));
        }
        // The package name is the second key used when this row is later found or deleted by
        // openid and package.
        if (!TextUtils.isEmpty(this.packageName)) {
            contentValues.put("pacakgefrom", AccountHelpers.encryptAccountInfo(this.packageName));
        }
        // SQLiteDatabase.insert returns -1 on error, and that value is logged like any row id.
        long rowId = writableDatabase.insert("accountinfo", null, contentValues);
        LogUtil.info("AccountShareModel", "addUserInfoToDatabase, id = " + rowId);
    }
}
