/*
 * Copies every account row from the shared-storage accountinfo table into the app's own store as a
 * Runnable. run gets the helper for reading, queries all rows, decodes each non-empty column into
 * a UserInfo and passes it to AccountDb.saveAccount. The callback then receives the open id of the
 * last row read, or null when nothing was read; it runs even after a failure because errors are
 * caught and logged.
 */
package com.vivo.sdkplugin.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountStringUtils;
import com.vivo.sdkplugin.account.database.AccountDb;
import com.vivo.sdkplugin.account.database.InitCallback;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;

public final class SdCardUserInfoLoader implements Runnable {

    final Context context;
    final InitCallback callback;
    /**
     * Always null from the only constructor, so the query has no WHERE clause and returns the
     * whole table.
     */
    final String selection;
    final String[] selectionArgs;

    public SdCardUserInfoLoader(Context context, InitCallback callback) {
        this.context = context;
        selection = null;
        selectionArgs = null;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String openId = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db;
            AccountShareDbHelper helper = AccountShareDbHelper.getHelper(context, false);
            // Either step can yield null: getHelper when storage is unmounted or unreadable,
            // getReadableDatabase when opening fails or a column is missing; the query is skipped
            // in both cases.
            db = helper != null ? helper.getReadableDatabase() : null;
            if (null != db) {
                cursor = db.query("accountinfo", null,
                        selection, selectionArgs, null, null, null);
            } else {
                Log2.warn("AccountShareModel", "asyncUserInfoSDToApp, db is null.");
            }
            if (null != cursor) {
                Log2.debug("AccountShareModel", "SDCard DB info count = " + cursor.getCount());
            } else {
                Log2.debug("AccountShareModel", "SDCard DB info null cursor!");
            }
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    UserInfo accountInfo = new UserInfo();
                    String name = ApkUtil.getString(cursor, "name");
                    // Empty or null values are skipped, so the matching setter is not called for
                    // that row.
                    if (!TextUtils.isEmpty(name)) {
                        accountInfo.setName(AccountStringUtils.decode(name));
                    }
                    String vivoToken = ApkUtil.getString(cursor, "vivoToken");
                    if (!TextUtils.isEmpty(vivoToken)) {
                        accountInfo.setVivoToken(AccountStringUtils.decode(vivoToken));
                    }
                    String uuid = ApkUtil.getString(cursor, "uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        accountInfo.setUuid(AccountStringUtils.decode(uuid));
                    }
                    // The visitor flag is decoded before the empty check
                    String visitor = AccountStringUtils.decode(ApkUtil.getString(cursor, "visitor"));
                    if (!TextUtils.isEmpty(visitor)) {
                        // Only the decoded value "1" marks a visitor; any other non-empty value
                        // sets the flag false.
                        accountInfo.setVisitor("1".equals(visitor));
                    }
                    String id = ApkUtil.getString(cursor, "id");
                    if (!TextUtils.isEmpty(id)) {
                        accountInfo.setId(AccountStringUtils.decode(id));
                    }
                    String openid = ApkUtil.getString(cursor, "openid");
                    if (!TextUtils.isEmpty(openid)) {
                        accountInfo.setOpenId(AccountStringUtils.decode(openid));
                    }
                    String pwd = ApkUtil.getString(cursor, "pwd");
                    if (!TextUtils.isEmpty(pwd)) {
                        accountInfo.setPwd(AccountStringUtils.decode(pwd));
                    }
                    String time = ApkUtil.getString(cursor, "time");
                    if (!TextUtils.isEmpty(time)) {
                        accountInfo.setTime(AccountStringUtils.decode(time));
                    }
                    // Overwritten on every row, so only the last row's open id reaches the
                    // callback.
                    openId = accountInfo.getOpenId();
                    AccountDb.saveAccount(context, accountInfo);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, so rows after a failing one are not passed to
            // saveAccount; the callback below still runs.
            Log2.warn("AccountShareModel", "asyncUserInfoSDToApp error." + e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        if (callback != null) {
            callback.onFinished(openId);
        }
    }
}
