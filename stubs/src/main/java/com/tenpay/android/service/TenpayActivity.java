package com.tenpay.android.service;

import com.vivo.standin.PluginWalletActivity;

/** Stand-in for the Tenpay payment plugin (com.tenpay.android.service) pay screen: see {@link PluginWalletActivity}. */
public class TenpayActivity extends PluginWalletActivity {
    public static final Wallet WALLET = new Wallet();

    @Override
    protected Wallet wallet() {
        return WALLET;
    }
}
