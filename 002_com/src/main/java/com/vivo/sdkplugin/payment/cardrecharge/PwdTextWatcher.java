/*
 * Shows the password delete icon only while the password field holds text; the before and after
 * callbacks do nothing.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PwdTextWatcher implements TextWatcher {
    final CardRechargePresenter presenter;

    PwdTextWatcher(CardRechargePresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including the setText calls from the eye toggle, so the icon
        // follows the restored text.
        if (s.length() == 0) {
            presenter.pwdDelete.setVisibility(View.GONE);
        } else {
            presenter.pwdDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
