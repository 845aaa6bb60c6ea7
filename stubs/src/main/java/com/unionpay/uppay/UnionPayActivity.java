package com.unionpay.uppay;

import com.vivo.standin.PluginWalletActivity;

/** Stand-in for the UnionPay payment plugin (com.unionpay.uppay) pay screen: see {@link PluginWalletActivity}. */
public class UnionPayActivity extends PluginWalletActivity {
    public static final Wallet WALLET = new Wallet();

    @Override
    protected Wallet wallet() {
        return WALLET;
    }
}
