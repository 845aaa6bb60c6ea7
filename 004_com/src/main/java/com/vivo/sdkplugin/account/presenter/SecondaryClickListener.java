/*
 * Handles the upgrade dialog's secondary button. It posts SecondaryUpgradeRunnable on the
 * presenter's handler to run three seconds after the tap.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    final AutoLoginPresenter2 listener;

    SecondaryClickListener(AutoLoginPresenter2 autoLoginPresenter2) {
        this.listener = autoLoginPresenter2;
    }

    public void onClick(View v) {
        this.listener.presenter.handler.postDelayed(new SecondaryUpgradeRunnable(this), 3000);
    }
}
