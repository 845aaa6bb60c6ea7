/*
 * Looks up the signed-in system account and reads its details from a content provider into a
 * UserInfo. The AccountManager is checked first for an account of one fixed type, and null is
 * returned when there is none. Otherwise the provider is queried for the newest row, and its
 * columns are decrypted through AccountHelpers. If that query, which includes an openid column,
 * throws, a second query without that column is tried and the name is kept as stored.
 */
package com.vivo.sdkplugin.account.sysuser;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;

public final class SysAccountUtil {
    /**
     * Provider queried by both the full and the fallback column sets.
     */
    private static final Uri ACCOUNT_INFO_URI = Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");

    /**
     * Returns null when context is null, no account of the type exists, the cursor has no rows, or
     * both queries throw; only the first row is read.
     */
    public static UserInfo getSystemUserInfo(Context context) {
        Account account;
        if(context == null) {
            account = null;
        }
        else {
            // Only the first account of this type is looked at; its contents are only logged, and
            // its presence gates the provider read.
            Account[] accounts = AccountManager.get(context).getAccountsByType("BBKOnLineService");
            if(accounts == null || accounts.length <= 0) {
                account = null;
            }
            else {
                account = accounts[0];
            }
        }

        LogUtil.verbose("SysAccountUtil", "isVivoAccountLogin, account = " + account);
        boolean loggedIn = account != null;
        if(!loggedIn) {
            LogUtil.info("SysAccountUtil", "getSystemUserInfo, but vivo account not login!");
            return null;
        }

        UserInfo userInfo = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Sorting by "_id DESC" puts the newest row first, so moveToFirst picks it.
            cursor = resolver.query(SysAccountUtil.ACCOUNT_INFO_URI, new String[]{"name", "vivoToken", "id", "openid"}, null, null, "_id DESC");
            if(cursor != null && cursor.moveToFirst()) {
                userInfo = SysAccountUtil.buildUserInfo(cursor, true);
            }
        }
        catch(Exception e) {
            LogUtil.error("SysAccountUtil", "getSystemUserInfo exception: ", e);
            // Fall back to a query without the "openid" column
            Cursor fallbackCursor = null;
            try {
                fallbackCursor = resolver.query(SysAccountUtil.ACCOUNT_INFO_URI, new String[]{"name", "vivoToken", "id"}, null, null, "_id DESC");
                if(fallbackCursor != null && fallbackCursor.moveToFirst()) {
                    userInfo = SysAccountUtil.buildUserInfo(fallbackCursor, false);
                }
            }
            catch(Exception fallbackError) {
                LogUtil.error("SysAccountUtil", "getSystemUserInfo exception: ", fallbackError);
                return userInfo;
            }
            finally {
                if(fallbackCursor != null) {
                    fallbackCursor.close();
                }
            }

            // Returning from inside the catch still runs the outer finally, so the first cursor is
            // closed on this path as well.
            return userInfo;
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return userInfo;
    }

    /**
     * nameEncrypted is true only for the first query; on the fallback path the name goes into
     * UserInfo undecrypted while token and id are still decrypted.
     */
    private static UserInfo buildUserInfo(Cursor cursor, boolean nameEncrypted) {
        String name = SysAccountUtil.getColumnValue(cursor, "name");
        String token = SysAccountUtil.getColumnValue(cursor, "vivoToken");
        String id = SysAccountUtil.getColumnValue(cursor, "id");
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(AccountHelpers.decryptAccountInfo(token));
        userInfo.setId(AccountHelpers.decryptAccountInfo(id));
        userInfo.setOpenId(AccountHelpers.decryptAccountInfo(SysAccountUtil.getColumnValue(cursor, "openid")));
        if(nameEncrypted) {
            name = AccountHelpers.decryptAccountInfo(name);
        }

        userInfo.setName(name);
        return userInfo;
    }

    /**
     * Gives null when the cursor lacks the column (getColumnIndex returns -1), as with "openid" on
     * the fallback cursor.
     */
    private static String getColumnValue(Cursor cursor, String column) {
        String value = null;
        int columnIndex = cursor.getColumnIndex(column);
        if(columnIndex >= 0) {
            value = cursor.getString(columnIndex);
        }

        return value;
    }
}
