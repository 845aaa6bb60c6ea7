/*
 * Pushes the given account info to AccountManager2 under the holder's package name, then tells
 * UnionManager the account is ready, so the stored update always precedes the ready callback.
 */
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.UnionManager;

final class AccountNotifyTask implements Runnable {
    final AccountHolder holder;
    final UserInfo accountInfo;

    AccountNotifyTask(AccountHolder holder, UserInfo info) {
        this.holder = holder;
        this.accountInfo = info;
    }

    @Override
    public final void run() {
        AccountManager2.getInstance().updateAccount(holder.owner.context.getPackageName(), accountInfo, null);
        UnionManager.getInstance().onAccountReady(accountInfo);
    }
}
