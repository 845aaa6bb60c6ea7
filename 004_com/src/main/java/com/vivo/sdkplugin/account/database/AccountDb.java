package com.vivo.sdkplugin.account.database;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;

/** The plugin's own store of accounts, the userinfo table; all work runs on the account worker thread. */
public final class AccountDb {

    /** Inserts the account, or updates its row when one has its open id. */
    public static void saveAccount(Context context, UserInfo account) {
        AccountWorkerThread.post(new CheckUserInfoTask(context, account));
    }

    /** Deletes the account and its sub accounts. */
    public static void deleteAccount(Context context, UserInfo account) {
        AccountWorkerThread.post(new DeleteUserInfoTask(context, account));
    }

    public static void query(Context context, String selection, String[] selectionArgs, AccountListCallback callback) {
        AccountWorkerThread.post(new QueryUserInfoListTask(context, selection, selectionArgs, callback));
    }

    public static void queryAccounts(Context context, String selection, String selectionArg, AccountListCallback callback) {
        query(context, selection, selectionArg == null ? null : new String[] {selectionArg}, callback);
    }
}
