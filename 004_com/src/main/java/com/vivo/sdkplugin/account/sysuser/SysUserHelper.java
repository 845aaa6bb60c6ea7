package com.vivo.sdkplugin.account.sysuser;

import com.vivo.sdkplugin.account.presenter.RegisterCommitPresenter;
import com.vivo.sdkplugin.account.util.SecondCountdown;

/**
 * The register flow's helper for the code step. A system user is one whose register code the
 * device's own account service delivers, so the flow skips the server request; this plugin runs
 * without that service, so no user is one. After a code was sent again the commit page's
 * countdown starts over; when it could not be sent, the page offers to send it again at once.
 */
public final class SysUserHelper {
    private SysUserHelper() {
    }

    public static boolean isSysUser() {
        return false;
    }

    public static void onVerifySuccess(RegisterCommitPresenter presenter) {
        SecondCountdown.addListener(presenter);
    }

    public static void onVerifyFailed(RegisterCommitPresenter presenter) {
        SecondCountdown.removeListener(presenter);
        presenter.onTick(0);
    }
}
