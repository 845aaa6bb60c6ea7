/*
 * Empties the account field and then the password field of the shared DefaultLoginPresenter on
 * every tap.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearBothInputsClickListener implements OnClickListener {
    ClearBothInputsClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.accountInput.setText("");
        presenter.passwordInput.setText("");
    }

    final DefaultLoginPresenter presenter;
}
