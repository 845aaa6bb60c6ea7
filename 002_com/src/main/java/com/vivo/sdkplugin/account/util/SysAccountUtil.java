/*
 * Reads the signed-in system account's user info. It first checks through AccountManager that an
 * account of the given type exists, then queries a content provider for the newest row and maps
 * its columns into a UserInfo. If the first query throws, it retries without the openid column;
 * readUserInfo and getColumnValue do the column mapping for both attempts.
 */
package com.vivo.sdkplugin.account.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.sdkplugin.account.AccountStringUtils;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Log2;

public final class SysAccountUtil {
    private static final Uri accountInfoUri = Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");

    public static UserInfo getVivoAccountInfo(Context context) {
        UserInfo accountInfo = null;
        boolean isAccountLogin;
        Account account = null;
        Account[] accArr;
        // A null context leaves accArr null, so the method returns null below before
        // getContentResolver is reached.
        if (context == null) {
            accArr = null;
        } else {
            accArr = AccountManager.get(context).getAccountsByType("BBKOnLineService");
        }
        if (accArr != null) {
            if (accArr.length > 0) {
                // Only the first account is looked at, and only to tell that someone is signed in;
                // none of its fields are read.
                account = accArr[0];
            }
        }
        Log2.debug("SysAccountUtil", "isVivoAccountLogin, account = " + account);
        if (account != null) {
            isAccountLogin = true;
        } else {
            isAccountLogin = false;
        }
        if (true != isAccountLogin) {
            Log2.warn("SysAccountUtil", "getSystemUserInfo, but vivo account not login!");
            return accountInfo;
        }
        Cursor cursor;
        ContentResolver resolver = context.getContentResolver();
        cursor = null;
        try {
            // Sorting by _id descending and reading just the first row takes the most recently
            // inserted record. A null or empty cursor returns null without the fallback, which
            // runs only when this query throws.
            cursor = resolver.query(accountInfoUri, new String[]{"name", "vivoToken", "id", "openid"}, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                accountInfo = readUserInfo(cursor, true);
            }
        } catch (Exception e) {
            Log2.error("SysAccountUtil", "getSystemUserInfo exception: ", e);
            Cursor fallbackCursor = null;
            try {
                // The fallback leaves out openid, so getColumnValue returns null for that column
                // and readUserInfo is told not to decode the name.
                fallbackCursor = resolver.query(accountInfoUri, new String[]{"name", "vivoToken", "id"}, null, null, "_id DESC");
                if (!(fallbackCursor == null || !fallbackCursor.moveToFirst())) {
                    accountInfo = readUserInfo(fallbackCursor, false);
                }
            } catch (Exception e2) {
                Log2.error("SysAccountUtil", "getSystemUserInfo exception: ", e2);
            } finally {
                if (fallbackCursor != null) {
                    fallbackCursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accountInfo;
    }

    /**
     * hasOpenid chooses whether the name goes through AccountStringUtils.decode; the token, id and
     * openid are decoded in both cases.
     */
    private static UserInfo readUserInfo(Cursor cursor, boolean hasOpenid) {
        String userName = getColumnValue(cursor, "name");
        String userToken = getColumnValue(cursor, "vivoToken");
        String userID = getColumnValue(cursor, "id");
        UserInfo mUserInfo2 = new UserInfo();
        mUserInfo2.setVivoToken(AccountStringUtils.decode(userToken));
        mUserInfo2.setUserId(AccountStringUtils.decode(userID));
        String openid = getColumnValue(cursor, "openid");
        mUserInfo2.setOpenId(AccountStringUtils.decode(openid));
        if (hasOpenid) {
            mUserInfo2.setUserName(AccountStringUtils.decode(userName));
        } else {
            mUserInfo2.setUserName(userName);
        }
        return mUserInfo2;
    }

    private static String getColumnValue(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column the cursor lacks, which becomes a null value here
        // instead of reaching getString.
        int column_index = cursor.getColumnIndex(column);
        if (column_index < 0) {
            return null;
        }
        return cursor.getString(column_index);
    }
}
