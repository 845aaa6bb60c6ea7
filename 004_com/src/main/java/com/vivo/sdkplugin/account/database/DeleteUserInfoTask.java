/*
 * Deletes an account's row from the local userinfo table, then every row whose parentopenid is
 * that account's openid. Both keys are encrypted before matching.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.UserInfoDbHelper;

final class DeleteUserInfoTask implements Runnable {

    final Context context;

    final UserInfo account;

    DeleteUserInfoTask(Context context2, UserInfo userInfo) {
        this.context = context2;
        this.account = userInfo;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = UserInfoDbHelper.getInstance(this.context).getWritableDatabase();
        writableDatabase.delete("userinfo", "openid=?",
            new String[]{AccountHelpers.encryptAccountInfo(this.account.getOpenid())});
        // This removes the rows that point to this account as their parent. The task has no
        // try/catch, so any exception reaches the worker thread.
        writableDatabase.delete("userinfo", "parentopenid=?",
            new String[]{AccountHelpers.encryptAccountInfo(this.account.getOpenid())});
    }
}
