/*
 * Click listener given to the TempUpdateDialog that RegisterLoadListener shows for a type "1"
 * user. If no account is stored for this package yet, it shows a login message for two seconds and
 * then runs RegisterSuccessRunnable. Otherwise it notifies logout listeners with true and closes
 * the activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.view.View;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

final class LoginClickListener
        implements View.OnClickListener {
    final UserInfo userInfo;
    final RegisterActivity host;

    LoginClickListener(RegisterActivity paramRegisterActivity, UserInfo paramUserInfo) {
        host = paramRegisterActivity;
        userInfo = paramUserInfo;
    }

    @Override
    public final void onClick(View paramView) {
        if (AccountManager2.getInstance().getAccountByClient(host.packageName) == null) {
            LoadingDialog localLoadingDialog = new LoadingDialog(host.activity);
            // The message is the login prefix, then the masked account, a slash and the alias.
            localLoadingDialog.setMessage(ResourceUtil.getString("vivo_login_now_prefix") + AccountHelpers.maskAccount(userInfo.getAccount()) + "/" + userInfo.getAlias());
            localLoadingDialog.show();
            // 2000L gives a two-second delay on a Handler created on the thread handling the
            // click.
            new Handler().postDelayed(new RegisterSuccessRunnable(host, localLoadingDialog, userInfo), 2000L);
            return;
        }
        AccountManager2.getInstance().notifyLogoutListeners(true);
        host.activity.finish();
    }
}
