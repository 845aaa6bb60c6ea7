/*
 * Runs after the two-second login message. It dismisses the message, stores the user on the host,
 * and reads two SdkPrefs flags for this openId and package. When real-name auth is needed at login
 * but not yet done online, it reports an event and jumps to another step with request code 100.
 * RegisterActivity.onActivityResult turns the return from that step into onRegisterComplete.
 * Otherwise registration completes at once.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

final class RegisterSuccessRunnable
        implements Runnable {
    final LoadingDialog loadingDialog;
    final UserInfo userInfo;
    final RegisterActivity host;

    RegisterSuccessRunnable(RegisterActivity paramRegisterActivity, LoadingDialog paramLoadingDialog, UserInfo paramUserInfo) {
        host = paramRegisterActivity;
        loadingDialog = paramLoadingDialog;
        userInfo = paramUserInfo;
    }

    @Override
    public final void run() {
        // The dismiss is skipped if the activity finished during the delay, but the rest of the
        // method still runs.
        if ((loadingDialog != null) && (!host.activity.isFinishing())) {
            loadingDialog.dismiss();
        }
        // The user is stored before either branch so that onRegisterComplete finds it, including
        // after the jump returns.
        host.userInfo = userInfo;
        String str = host.userInfo.getOpenId();
        boolean fLoginRealNameAuth = SdkPrefs.getInstance(host.activity).isLoginRealNameAuth(str, host.packageName);
        boolean fOnlineAlreadyRealNameAuth = SdkPrefs.getInstance(host.activity).isOnlineAlreadyRealNameAuth(str);
        LogUtil.info("RegisterActivity", "showRegSuccessDialog, openId = " + str + " needRealNameAuth = " + fLoginRealNameAuth + "alreadyRealNameAuth" + fOnlineAlreadyRealNameAuth);
        // The jump happens only when both conditions hold: auth is required at login and not yet
        // done online.
        if ((fLoginRealNameAuth) && (!fOnlineAlreadyRealNameAuth)) {
            HashMap localHashMap = new HashMap();
            // The jump receives alreadyLogin, the openId and the user's token.
            localHashMap.put("alreadyLogin", "1");
            localHashMap.put("openid", str);
            localHashMap.put("vivotoken", host.userInfo.getVivoToken());
            ReportHelper.report(host.activity, "121", "--", host.packageName, str);
            JumpUtils.jumpTo(host.activity, 28, host.packageName, localHashMap, 100);
            return;
        }
        host.onRegisterComplete();
    }
}
