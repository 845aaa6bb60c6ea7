/*
 * Delayed step that finishes an auto-login after the upgrade request on the user fails or reports
 * that no upgrade is needed. It reads the user and presenter held by the owning
 * AutoLoginPresenter2 and makes that user the presenter's loginAccount. It then asks SdkPrefs
 * whether the account still needs real-name auth for the package, and either jumps to that flow or
 * completes the login.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class AutoLoginFailRunnable implements Runnable {
    final AutoLoginPresenter2 listener;

    AutoLoginFailRunnable(AutoLoginPresenter2 autoLoginPresenter2) {
        this.listener = autoLoginPresenter2;
    }

    public void run() {
        // The post fires three seconds later, so it does nothing if a temp login became pending or
        // the activity started finishing in the meantime; loginAccount is then left as it was.
        if (!this.listener.presenter.tempLoginPending && !this.listener.presenter.activity.isFinishing()) {
            // The token placed in the jump parameters below is read back from loginAccount, so
            // this assignment must come first.
            this.listener.presenter.loginAccount = this.listener.userInfo;
            String openId = this.listener.presenter.loginAccount.getOpenId();
            boolean needRealNameAuth = SdkPrefs.getInstance(this.listener.presenter.context).isLoginRealNameAuth(openId, this.listener.presenter.packageName);
            boolean alreadyRealNameAuth = SdkPrefs.getInstance(this.listener.presenter.context).isOnlineAlreadyRealNameAuth(openId);

            LogUtil.i("AutoLoginPresenter", new StringBuilder("requestUpgrade failed, openId = ").append(openId).append(" needRealNameAuth = ").append(needRealNameAuth).append("alreadyRealNameAuth").append(alreadyRealNameAuth).toString());
            // Only needRealNameAuth true with alreadyRealNameAuth false jumps; for example
            // true/true or false/false go straight to onLoginSuccess.
            if (needRealNameAuth && !alreadyRealNameAuth) {
                Map<String, String> jumpParams = new HashMap();
                jumpParams.put("alreadyLogin", "1");
                jumpParams.put("openid", openId);
                jumpParams.put("vivotoken", this.listener.presenter.loginAccount.getVivoToken());
                ReportHelper.report(this.listener.presenter.activity, "121", "--", this.listener.presenter.packageName, openId);
                JumpUtils.jumpTo(this.listener.presenter.activity, 28, this.listener.presenter.packageName, jumpParams, 103);
            } else {
                this.listener.presenter.onLoginSuccess();
            }
        }
    }
}
