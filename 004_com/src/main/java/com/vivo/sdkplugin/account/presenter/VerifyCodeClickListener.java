/*
 * Forwards a click on the send-code button to FindVerifyCodePresenter.sendVerifyCode, which
 * handles the null-user and running-countdown cases.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

/**
 * 发送验证码按钮点击监听器
 */
final class VerifyCodeClickListener implements View.OnClickListener {
    final FindVerifyCodePresenter presenter;

    VerifyCodeClickListener(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.sendVerifyCode();
    }
}
