/*
 * Closes the temporary-login dialog and decides what comes next. If the main openid needs
 * real-name authentication for this app and has not completed it online, it reports event "121"
 * and opens jump target 28 with alreadyLogin "1", the openid and the main token. Otherwise the
 * presenter finishes the login.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

final class TempLoginDialogRunnable implements Runnable {

    TempLoginDialogRunnable(DefaultLoginPresenter presenter,
                            LoadingDialog dlg) {
        this.presenter = presenter;
        dialog = dlg;
    }

    public void run() {
        // When the activity is finishing or no dialog was given, nothing runs, and finishLogin is
        // skipped as well.
        if (!presenter.activity.isFinishing() && dialog != null) {
            dialog.dismiss();
            String openId = presenter.userInfo.getMainOpenid();
            // Both flags are read from SdkPrefs by main openid; this one is also keyed by appId,
            // and the next one is not.
            boolean realNameStatus = SdkPrefs.getInstance(presenter.context).isLoginRealNameAuth(openId, presenter.appId);
            boolean alreadyRealNameAuth = SdkPrefs.getInstance(presenter.context).isOnlineAlreadyRealNameAuth(openId);
            LogUtil.info("DefaultLoginPresenter", (new StringBuilder("showTempLoginDiaglog, openId = ")).append(openId).append(" needRealNameAuth = ").append(realNameStatus).append("alreadyRealNameAuth").append(alreadyRealNameAuth).toString());
            // 需要实名认证且尚未认证时跳转实名认证页
            if (realNameStatus && !alreadyRealNameAuth) {
                HashMap param = new HashMap();
                param.put("alreadyLogin", "1");
                param.put("openid", openId);
                param.put("vivotoken", presenter.userInfo.getMainAuthToken());
                ReportHelper.report(presenter.activity, "121", "--", presenter.appId, openId);
                JumpUtils.jumpTo(presenter.activity, 28, presenter.appId, param, 104);
            } else {
                presenter.finishLogin();
            }
        }
    }

    final DefaultLoginPresenter presenter;
    final LoadingDialog dialog;
}
