/*
 * Passes a tap on the sub-account list's retry button to the presenter's
 * SubAccountCallbacks.onRetry, and does nothing while no callbacks are set.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

final class SubAccListRetryClickListener implements View.OnClickListener {
    final SubAccListPresenter presenter;

    SubAccListRetryClickListener(SubAccListPresenter subAccListPresenter) {
        this.presenter = subAccListPresenter;
    }

    @Override
    public void onClick(View v) {
        if (this.presenter.callbacks != null) {
            this.presenter.callbacks.onRetry();
        }
    }
}
