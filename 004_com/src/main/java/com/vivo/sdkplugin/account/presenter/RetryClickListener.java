/*
 * Hands a tap to the login presenter's retryLogin; the tapped view is not used.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener {
    RetryClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.retryLogin();
    }

    final DefaultLoginPresenter presenter;
}
