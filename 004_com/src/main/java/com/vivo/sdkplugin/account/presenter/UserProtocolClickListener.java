/*
 * Handles a click on the protocol link of the phone registration page by calling JumpUtils.jumpTo
 * with the activity, target code 24 and the page's account name.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

/**
 * 用户协议按钮点击监听器
 */
final class UserProtocolClickListener implements View.OnClickListener {
    final PhoneRegisterPresenter presenter;

    UserProtocolClickListener(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        JumpUtils.jumpTo(presenter.activity, 24, presenter.accountName, null);
    }
}
