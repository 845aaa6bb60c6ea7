/*
 * Overwrites the userinfo row whose open id matches this account's, writing every column from the
 * account's encrypted ContentValues.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.UserInfoDbHelper;

/** Writes an account over its row of the userinfo table. */
final class UpdateUserInfoTask implements Runnable {

    final Context context;
    final UserInfo account;

    UpdateUserInfoTask(Context context, UserInfo account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public final void run() {
        // The open id is encrypted before matching because the table holds encrypted values. If no
        // row matches, nothing is written, and the returned count is ignored.
        UserInfoDbHelper.getInstance(this.context).getWritableDatabase().update("userinfo",
                this.account.toContentValues(), "openid=?",
                new String[] {AccountHelpers.encryptAccountInfo(this.account.getOpenid())});
    }
}
