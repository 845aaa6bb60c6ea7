/*
 * Handles the upgrade dialog's visitor button. It dismisses the presenter's dialog and jumps with
 * visitor set to 1 and the user's sub-openid as openId.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

final class VisitorClickListener implements View.OnClickListener {
    final AutoLoginPresenter2 listener;

    VisitorClickListener(AutoLoginPresenter2 autoLoginPresenter2) {
        this.listener = autoLoginPresenter2;
    }

    public void onClick(View v) {
        String openId;
        this.listener.presenter.dismissDialog();
        Map<String, String> params = new HashMap();
        params.put("visitor", "1");
        // A missing user still jumps, with openId set to null.
        if (this.listener.userInfo == null) {
            openId = null;
        } else {
            openId = this.listener.userInfo.getSubOpenId();
        }
        params.put("openId", openId);
        JumpUtils.jumpTo(this.listener.presenter.activity, 4, this.listener.presenter.packageName, params);
    }
}
