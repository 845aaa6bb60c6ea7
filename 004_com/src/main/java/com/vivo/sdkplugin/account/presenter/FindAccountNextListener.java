/*
 * Forwards clicks on the Next button to FindAccountPresenter.submitAccount, which validates the
 * account name and starts the recovery-way request.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

final class FindAccountNextListener implements View.OnClickListener {
    final FindAccountPresenter presenter;

    FindAccountNextListener(FindAccountPresenter findAccountPresenter) {
        this.presenter = findAccountPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.submitAccount();
    }
}
