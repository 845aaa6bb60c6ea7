/*
 * Runs two seconds after showTempLoginDialog shows its message, and closes that dialog. It then
 * reads stored prefs for the user's openId. If the package needs real-name authentication that
 * this openId has not done, it reports the event and jumps to the authentication screen with
 * alreadyLogin, openid and vivotoken; otherwise it finishes the login.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class ShowDialogRunnable implements Runnable {
    final LoadingDialog dialog;
    final OneKeyLoginActivity activity;

    ShowDialogRunnable(OneKeyLoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Only the dismiss depends on the host state; the login steps below run either way.
        if (!(this.dialog == null || this.activity.hostActivity.isFinishing())) {
            this.dialog.dismiss();
        }
        String openid = this.activity.userInfo.getOpenId();
        boolean needSsoAuth = SdkPrefs.getInstance(this.activity.hostActivity).isLoginRealNameAuth(openid, this.activity.packageName);
        boolean alreadySsoAuth = SdkPrefs.getInstance(this.activity.hostActivity).isOnlineAlreadyRealNameAuth(openid);
        LogUtil.d("LoginOneKeyActivity", new StringBuilder("showDialog, openId = ").append(openid).append(" needRealNameAuth = ").append(needSsoAuth).append("alreadyRealNameAuth").append(alreadySsoAuth).toString());
        if (!needSsoAuth || alreadySsoAuth) {
            this.activity.finishLogin();
            return;
        }
        Map<String, String> auth = new HashMap<>();
        auth.put("alreadyLogin", "1");
        auth.put("openid", openid);
        auth.put("vivotoken", this.activity.userInfo.getVivoToken());
        ReportHelper.report(this.activity.hostActivity, "121", "--", this.activity.packageName, openid);
        // Request code 100 makes OneKeyLoginActivity.onActivityResult call finishLogin when that
        // screen returns.
        JumpUtils.jumpTo(this.activity.hostActivity, 28, this.activity.packageName, auth, 100);
    }
}
