/*
 * Receives the accounts read from the database at startup and loads them into the manager's
 * accountMap, keyed by open id. It then sets the manager's initialized flag under the same lock.
 * The flag is set even when the list is null or empty, so startup completes whatever was stored.
 */
package com.vivo.sdkplugin.account;

import java.util.ArrayList;

import com.vivo.sdkplugin.account.database.AccountListCallback;
import com.vivo.unionsdk.Logger;

final class AccountListListener implements AccountListCallback {
    final AccountManager2 accountManager;

    AccountListListener(AccountManager2 accountManager2) {
        this.accountManager = accountManager2;
    }

    @Override // com.vivo.sdkplugin.account.database.AccountListCallback
    public final void onAccountsLoaded(ArrayList arrayList) {
        int size;
        synchronized (this.accountManager.accountMap) {
            if (arrayList != null && (size = arrayList.size()) > 0) {
                Logger.info("UnionAccountManager", "UnionAccountManager init account list[" + size + "]:\n");
                for (int i = 0; i < size; i++) {
                    UserInfo userInfo = (UserInfo) arrayList.get(i);
                    // A later entry with the same open id replaces an earlier one.
                    this.accountManager.accountMap.put(userInfo.getOpenId(), userInfo);
                    Logger.info("UnionAccountManager", "\t" + userInfo + "\n");
                }
            }
            this.accountManager.initialized = true;
        }
    }
}
