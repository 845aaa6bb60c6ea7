/*
 * Handles the get-code tap: while SecondCountdown is running it only re-attaches the presenter so
 * onTick keeps updating the button, otherwise it asks accountView to request a code for the bound
 * account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.vivo.sdkplugin.account.util.SecondCountdown;

final class GetVerifyCodeClickListener implements View.OnClickListener {
    final RegisterCommitPresenter presenter;

    GetVerifyCodeClickListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (SecondCountdown.isRunning()) {
            SecondCountdown.addListener(this.presenter);
            return;
        }
        // Without a bound userInfo the tap does nothing.
        if (this.presenter.userInfo != null) {
            this.presenter.accountView.requestVerifyCode(this.presenter.userInfo.getAccount());
        }
    }
}
