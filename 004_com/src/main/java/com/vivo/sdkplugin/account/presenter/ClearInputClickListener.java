/*
 * Clears only the password field on a tap and leaves the account field as it is.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearInputClickListener implements OnClickListener {
    ClearInputClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.passwordInput.setText("");
    }

    final DefaultLoginPresenter presenter;
}
