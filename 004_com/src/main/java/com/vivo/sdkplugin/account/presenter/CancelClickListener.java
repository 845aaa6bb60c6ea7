/*
 * Starts a temporary login through the presenter's startTempLogin when cancel is tapped; the view
 * argument is unused.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {
    CancelClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.startTempLogin();
    }

    final DefaultLoginPresenter presenter;
}
