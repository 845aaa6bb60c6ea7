/*
 * Handles the two outcomes of the auto-login switch dialog for its AutoLoginPresenter, reading and
 * writing the presenter's fields directly. Both paths set tempLoginPending and dismiss the dialog
 * first. Then one opens the switch screen and the other cancels the pending login, and both finish
 * the activity.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.ui.SwitchAccountListener;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;

final class AutoLoginListener implements SwitchAccountListener {
    final AutoLoginPresenter mPresenter;

    AutoLoginListener(AutoLoginPresenter autoLoginPresenter) {
        this.mPresenter = autoLoginPresenter;
    }

    @Override
    public final void onSwitchClicked() {
        LogUtil.d("AutoLoginPresenter", "switch clicked, auto.");
        // The flag is set before dismissDialog runs, so it is already true while the dialog is
        // being dismissed.
        this.mPresenter.tempLoginPending = true;
        this.mPresenter.dismissDialog();
        HashMap hashMap = new HashMap();
        // The value stored under openId comes from getId, while the report below passes getId and
        // getOpenId separately.
        hashMap.put("openId", this.mPresenter.accountInfo.getId());
        JumpUtils.jumpTo(this.mPresenter.activity, 9, this.mPresenter.packageName, hashMap);
        ReportHelper.report(this.mPresenter.context, "008",
                this.mPresenter.accountInfo.getId(), this.mPresenter.packageName,
                this.mPresenter.accountInfo.getOpenId());
        this.mPresenter.activity.finish();
    }

    @Override
    public final void onBack() {
        LogUtil.d("AutoLoginPresenter", "back from auto.");
        this.mPresenter.tempLoginPending = true;
        this.mPresenter.dismissDialog();
        AccountManager2.getInstance().cancelLogin(this.mPresenter.packageName);
        this.mPresenter.activity.finish();
    }
}
