/*
 * Receives load progress from the commit presenter. The register layout is hidden while loading
 * and shown again unless the load returns a user successfully. A successful user of type "1" is
 * stored and offered a TempUpdateDialog. Any other successful user sees a login message for two
 * seconds before RegisterSuccessRunnable continues.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.view.View;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.presenter.RegisterLoadCallback;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

final class RegisterLoadListener
        implements RegisterLoadCallback {
    final RegisterActivity host;

    RegisterLoadListener(RegisterActivity paramRegisterActivity) {
        host = paramRegisterActivity;
    }

    @Override
    public final void onLoadStart() {
        host.totalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadFinished(UserInfo paramUserInfo, boolean paramBoolean) {
        LoadingDialog localLoadingDialog;
        // Both a true flag and a non-null user are needed. Otherwise the hidden layout is made
        // visible again.
        if ((paramBoolean) && (paramUserInfo != null)) {
            if ("1".equals(paramUserInfo.getType())) {
                AccountManager2.getInstance().updateAccount(paramUserInfo);
                // The dialog gets a LoginClickListener for this user and shows the masked account.
                new TempUpdateDialog(host.activity, new LoginClickListener(host, paramUserInfo), AccountHelpers.maskAccount(paramUserInfo.getAccount())).show();
                return;
            }
            localLoadingDialog = new LoadingDialog(host.activity);
            localLoadingDialog.setMessage(ResourceUtil.getString("vivo_login_now_prefix") + AccountHelpers.maskAccount(paramUserInfo.getAccount()) + "/" + paramUserInfo.getAlias());
            localLoadingDialog.show();
            // This uses the same two-second delay and message format as LoginClickListener.
            new Handler().postDelayed(new RegisterSuccessRunnable(host, localLoadingDialog, paramUserInfo), 2000L);
            return;
        }
        host.totalLayout.setVisibility(View.VISIBLE);
    }
}
