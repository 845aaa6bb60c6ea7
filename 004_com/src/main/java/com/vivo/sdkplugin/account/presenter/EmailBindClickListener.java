/*
 * Passes a click on the email entry of the phone registration page to the presenter's
 * PhoneRegisterCallback, and does nothing until setListener has supplied one.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

/**
 * 邮件绑定点击监听器
 */
final class EmailBindClickListener implements View.OnClickListener {
    final PhoneRegisterPresenter presenter;

    EmailBindClickListener(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.listener != null) {
            presenter.listener.onEmailBindClick();
        }
    }
}
