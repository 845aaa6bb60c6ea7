/*
 * Runs two seconds after showLoginSuccessView2 shows the "login now" dialog for a formal account.
 * While the screen is still live, it closes the dialog. It then completes the login, unless stored
 * prefs say this openId needs real-name authentication for the package and has not done it. In
 * that case it reports the event and jumps to the authentication screen with the user's openid and
 * vivotoken.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class LoginSuccessRunnable implements Runnable {
    final OneKeyLoginActivity activity;

    LoginSuccessRunnable(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This Handler run cannot be removed by onBackPressed, so these checks are what stop it.
        // finished, a finishing host or a missing dialog all skip every step.
        if (!this.activity.finished && !this.activity.hostActivity.isFinishing() && this.activity.loginNowDialog != null) {
            this.activity.loginNowDialog.dismiss();
            String openId = this.activity.userInfo.getOpenId();
            boolean needSsoAuth = SdkPrefs.getInstance(this.activity.hostActivity).isLoginRealNameAuth(openId, this.activity.packageName);
            boolean alreadySsoAuth = SdkPrefs.getInstance(this.activity.hostActivity).isOnlineAlreadyRealNameAuth(openId);
            LogUtil.d("LoginOneKeyActivity", new StringBuilder("showLoginSuccessView, openId = ").append(openId).append(" needRealNameAuth = ").append(needSsoAuth).append("alreadyRealNameAuth").append(alreadySsoAuth).toString());
            if (!needSsoAuth || alreadySsoAuth) {
                this.activity.finishLogin();
                return;
            }
            Map<String, String> auth = new HashMap<>();
            auth.put("alreadyLogin", "1");
            auth.put("openid", openId);
            auth.put("vivotoken", this.activity.userInfo.getVivoToken());
            ReportHelper.report(this.activity.hostActivity, "121", "--", this.activity.packageName, openId);
            // Request code 100 makes onActivityResult call finishLogin when that screen returns.
            JumpUtils.jumpTo(this.activity.hostActivity, 28, this.activity.packageName, auth, 100);
        }
    }
}
