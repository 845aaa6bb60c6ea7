/*
 * Runs three seconds after AutoLoginSubAccountCallback picks a regular account, and completes that
 * account's auto-login. It reaches the presenter through the callback and makes the carried user
 * the loginAccount. It then checks SdkPrefs: an account that needs real-name auth for the package
 * and lacks it online is sent to that flow with alreadyLogin, openid and token, and any other
 * account finishes through onLoginSuccess.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class SubAccountAutoLoginRunnable implements Runnable {
    final UserInfo userInfo;
    final AutoLoginSubAccountCallback callback;

    SubAccountAutoLoginRunnable(AutoLoginSubAccountCallback autoLoginSubAccountCallback, UserInfo userInfo) {
        this.callback = autoLoginSubAccountCallback;
        this.userInfo = userInfo;
    }

    public void run() {
        // Nothing happens if a temp login became pending or the activity began finishing during
        // the delay.
        if (!this.callback.presenter.tempLoginPending && !this.callback.presenter.activity.isFinishing()) {
            // The token for the jump is read back from loginAccount, so this assignment must come
            // first.
            this.callback.presenter.loginAccount = this.userInfo;
            String openId = this.callback.presenter.loginAccount.getOpenId();
            boolean needRealNameAuth = SdkPrefs.getInstance(this.callback.presenter.context).isLoginRealNameAuth(openId, this.callback.presenter.packageName);
            boolean alreadyRealNameAuth = SdkPrefs.getInstance(this.callback.presenter.context).isOnlineAlreadyRealNameAuth(openId);
            LogUtil.i("AutoLoginPresenter", new StringBuilder("mAutoSubGetCallback, openId = ").append(openId).append(" needRealNameAuth = ").append(needRealNameAuth).append("alreadyRealNameAuth").append(alreadyRealNameAuth).toString());
            if (needRealNameAuth && !alreadyRealNameAuth) {
                Map<String, String> jumpParams = new HashMap();
                jumpParams.put("alreadyLogin", "1");
                jumpParams.put("openid", openId);
                jumpParams.put("vivotoken", this.callback.presenter.loginAccount.getVivoToken());
                // The event is reported before the jump, with openId as the last argument.
                ReportHelper.report(this.callback.presenter.activity, "121", "--", this.callback.presenter.packageName, openId);
                JumpUtils.jumpTo(this.callback.presenter.activity, 28, this.callback.presenter.packageName, jumpParams, 103);
            } else {
                this.callback.presenter.onLoginSuccess();
            }
        }
    }
}
