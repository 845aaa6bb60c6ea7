/*
 * Click handler that starts a recharge for the account held for the "com.vivo.sdkplugin" package.
 * It passes that account's main open id, secret key and auth token, and RechargeResultListener
 * receives the outcome.
 */
package com.vivo.sdkplugin;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

final class RechargeClickListener implements View.OnClickListener {
    final TestActivity activity;

    RechargeClickListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getAccountByClient returns null when no account is mapped for this package, so a login
        // for it must come before the click.
        UserInfo accountByClient = AccountManager2.getInstance().getAccountByClient("com.vivo.sdkplugin");
        VivoRechargeInfo vivoRechargeInfo = new VivoRechargeInfo(accountByClient.getMainOpenId(), accountByClient.getSecretKey(), accountByClient.getAuthToken(), "1007");
        VivoUnionSDK.recharge(this.activity, vivoRechargeInfo, new RechargeResultListener(this));
    }
}
