/*
 * Opens jump target 24 with the registration presenter's package name when the protocol link is
 * tapped, passing no parameters.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

final class ProtocolClickListener implements OnClickListener {

    ProtocolClickListener(EmailRegisterPresenter p) {
        presenter = p;
    }

    public void onClick(View view) {
        JumpUtils.jumpTo(presenter.activity, 24, presenter.packageName, null);
    }

    final EmailRegisterPresenter presenter;
}
