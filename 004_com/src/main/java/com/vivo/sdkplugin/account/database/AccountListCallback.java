package com.vivo.sdkplugin.account.database;

import java.util.ArrayList;

/** Receives, on the main thread, the accounts a query of the userinfo table found. */
public interface AccountListCallback {

    void onAccountsLoaded(ArrayList accounts);
}
