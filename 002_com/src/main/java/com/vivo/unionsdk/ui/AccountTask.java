/*
 * Holds the arguments for one account-state query and a retry count. execute() starts that query
 * through AccountHelper and passes an AccountStateAdapter wrapping this task, so the adapter can
 * reach retryCount and callback.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountHelper;

final class AccountTask {
    int retryCount;
    private Context context;
    private String accountKey;
    ApkInstallTypeListener callback;

    AccountTask(Context context, String key, int retryCount, ApkInstallTypeListener callback) {
        this.context = context;
        this.accountKey = key;
        this.retryCount = retryCount;
        this.callback = callback;
    }

    final void execute() {
        AccountHelper.queryAccountState(this.context, this.accountKey, new AccountStateAdapter(this));
    }
}
