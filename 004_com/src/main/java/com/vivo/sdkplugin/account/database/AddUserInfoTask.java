/*
 * Inserts one account as a new row of the userinfo table, on whatever thread runs the task, using
 * the encrypted values from UserInfo.toContentValues.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.UserInfoDbHelper;
import com.vivo.unionsdk.LogUtil;

/** Inserts an account into the userinfo table. */
final class AddUserInfoTask implements Runnable {

    final Context context;
    final UserInfo account;

    AddUserInfoTask(Context context, UserInfo account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public final void run() {
        // SQLite's insert returns -1 on failure, such as a constraint conflict, so a negative row
        // id is logged with the open id rather than thrown.
        if (UserInfoDbHelper.getInstance(this.context).getWritableDatabase()
                .insert("userinfo", null, this.account.toContentValues()) < 0L) {
            LogUtil.error("AccountDb", "addUserInfo failed, openid = " + this.account.getOpenId());
        }
    }
}
