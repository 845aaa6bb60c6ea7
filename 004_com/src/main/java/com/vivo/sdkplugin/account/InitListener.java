/*
 * Second step of AccountManager2.init. When the shared account sync finishes, it stores the
 * returned id as currentUserId and starts the database query whose results AccountListListener
 * loads.
 */
package com.vivo.sdkplugin.account;

import com.vivo.sdkplugin.account.database.AccountDb;
import com.vivo.sdkplugin.account.database.InitCallback;

final class InitListener implements InitCallback {
    final AccountManager2 accountManager;

    InitListener(AccountManager2 accountManager2) {
        this.accountManager = accountManager2;
    }

    @Override // com.vivo.sdkplugin.account.database.InitCallback
    public final void onFinished(String str) {
        this.accountManager.currentUserId = str;
        AccountDb.queryAccounts(this.accountManager.context, (String) null, (String) null, new AccountListListener(this.accountManager));
    }
}
