package com.vivo.sdkplugin.account.database;

import java.util.ArrayList;

/** Hands a query's accounts to its callback, posted to the main thread. */
final class ListDeliveryTask implements Runnable {

    final QueryUserInfoListTask task;
    final ArrayList accounts;

    ListDeliveryTask(QueryUserInfoListTask task, ArrayList accounts) {
        this.task = task;
        this.accounts = accounts;
    }

    @Override
    public final void run() {
        this.task.callback.onAccountsLoaded(this.accounts);
    }
}
