/*
 * On a successful verification, closes the switch dialog, finishes the activity and calls
 * JumpUtils.jumpTo with code 9, passing the current user's id as openId. A failed verification
 * does nothing.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class VerifyJumpCallback implements JumpCallback {
    final SubAccountActivity host;

    VerifyJumpCallback(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onVerifySuccess() {
        SubAccountActivity.dismissSwitchDialog(host);
        if (host.switchDialog != null) {
            host.switchDialog.dismiss();
        }
        host.activity.finish();
        HashMap hashmap = new HashMap();
        // Uses the activity's current user, not the account being switched to.
        hashmap.put("openId", host.userInfo.getId());
        JumpUtils.jumpTo(host.activity, 9, host.packageName, hashmap);
    }

    @Override
    public final void onVerifyFailed() {
    }

}
