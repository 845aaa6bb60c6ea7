/*
 * Opens jump target 5 for the login presenter's app on a tap, passing no parameters and 100 as the
 * final argument.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

final class JumpClickListener implements OnClickListener {
    JumpClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        JumpUtils.jumpTo(presenter.activity, 5, presenter.appId, null, 100);
    }

    final DefaultLoginPresenter presenter;
}
