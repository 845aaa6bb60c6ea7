/*
 * Runs three seconds after the upgrade dialog's secondary button is tapped, and completes the
 * auto-login with the user held by the owning AutoLoginPresenter2. It reaches the presenter
 * through clickListener.listener and sets that user as loginAccount. It then asks SdkPrefs whether
 * the account still needs real-name auth for the package: if so it jumps to that flow, otherwise
 * it calls onLoginSuccess.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class SecondaryUpgradeRunnable implements Runnable {
    final SecondaryClickListener clickListener;

    SecondaryUpgradeRunnable(SecondaryClickListener secondaryClickListener) {
        this.clickListener = secondaryClickListener;
    }

    public void run() {
        // The delayed post can fire after a temp login became pending or the activity began
        // finishing; either case skips the whole step.
        if (!this.clickListener.listener.presenter.tempLoginPending && !this.clickListener.listener.presenter.activity.isFinishing()) {
            this.clickListener.listener.presenter.loginAccount = this.clickListener.listener.userInfo;
            String openId = this.clickListener.listener.presenter.loginAccount.getOpenId();
            boolean needRealNameAuth = SdkPrefs.getInstance(this.clickListener.listener.presenter.context).isLoginRealNameAuth(openId, this.clickListener.listener.presenter.packageName);
            boolean alreadyRealNameAuth = SdkPrefs.getInstance(this.clickListener.listener.presenter.context).isOnlineAlreadyRealNameAuth(openId);

            LogUtil.i("AutoLoginPresenter", new StringBuilder("requestUpgrade succ upgrade, openId = ").append(openId).append(" needRealNameAuth = ").append(needRealNameAuth).append("alreadyRealNameAuth").append(alreadyRealNameAuth).toString());
            // Only needRealNameAuth true with alreadyRealNameAuth false jumps; for example
            // true/true, or false with anything, finishes the login directly.
            if (needRealNameAuth && !alreadyRealNameAuth) {
                Map<String, String> jumpParams = new HashMap();
                // The jump carries alreadyLogin set to 1, plus the openid and token read from the
                // loginAccount assigned above.
                jumpParams.put("alreadyLogin", "1");
                jumpParams.put("openid", openId);
                jumpParams.put("vivotoken", this.clickListener.listener.presenter.loginAccount.getVivoToken());
                ReportHelper.report(this.clickListener.listener.presenter.activity, "121", "--", this.clickListener.listener.presenter.packageName, openId);
                JumpUtils.jumpTo(this.clickListener.listener.presenter.activity, 28, this.clickListener.listener.presenter.packageName, jumpParams, 103);
            } else {
                this.clickListener.listener.presenter.onLoginSuccess();
            }
        }
    }
}
