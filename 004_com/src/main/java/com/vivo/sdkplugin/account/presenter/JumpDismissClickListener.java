/*
 * Opens jump target 6 for the presenter's app, then dismisses the presenter's findQuesPopup, which
 * must be non-null when the tap arrives.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

final class JumpDismissClickListener implements OnClickListener {
    JumpDismissClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        JumpUtils.jumpTo(presenter.activity, 6, presenter.appId, null);
        presenter.findQuesPopup.dismiss();
    }

    final DefaultLoginPresenter presenter;
}
