/*
 * Receives the reply to a network request about the given user on behalf of an AutoLoginPresenter.
 * If the returned user needs an upgrade, it shows a TempUpdateDialog whose visitor and secondary
 * buttons both point back at this listener. Failure, a null payload and a payload with no upgrade
 * flag all end in AutoLoginFailRunnable, posted three seconds later.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class AutoLoginPresenter2 implements ResponseListener {
    final UserInfo userInfo;
    final AutoLoginPresenter presenter;

    AutoLoginPresenter2(AutoLoginPresenter autoLoginPresenter, UserInfo userInfo) {
        this.presenter = autoLoginPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(ResponseResult result) {
        // Delay of 3000 ms on the presenter's handler; the runnable checks presenter state again
        // when it fires.
        this.presenter.handler.postDelayed(new AutoLoginFailRunnable(this), 3000);
    }

    @Override
    public void onSuccess(EntityResponse response) {
        boolean needUpgrade = true;
        UserInfo userInfo = (UserInfo) response.getData();
        if (userInfo == null) {
            onFailure(null);
            return;
        }
        // An upgrade is needed when either state equals 1; for example upgradeState 0 with
        // subUpgradeState 1 keeps needUpgrade true. The non-short-circuit | evaluates both
        // getters.
        if (!((1 == userInfo.getUpgradeState()) | (1 == userInfo.getSubUpgradeState()))) {
            needUpgrade = false;
        }
        if (needUpgrade) {
            TempUpdateDialog dialog = new TempUpdateDialog(this.presenter.activity, 1, new VisitorClickListener(this), new SecondaryClickListener(this), this.presenter.packageName);
            // The dialog is built first but shown only when the activity exists and is not
            // finishing; otherwise nothing else is scheduled.
            if (null != this.presenter.activity && !this.presenter.activity.isFinishing()) {

                dialog.show();
            }
        } else {
            this.presenter.handler.postDelayed(new AutoLoginFailRunnable(this), 3000);

        }
    }
}
