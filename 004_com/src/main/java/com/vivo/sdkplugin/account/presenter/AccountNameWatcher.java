/*
 * Keeps the login screen's account icon and clear button in step with the account name field. Only
 * afterTextChanged acts: an empty field shows the unselected icon and hides the clear button, and
 * any text shows the selected icon along with the button.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

final class AccountNameWatcher implements TextWatcher {
    AccountNameWatcher(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable e) {
        if (TextUtils.isEmpty(e)) {
            presenter.userImage.setBackgroundResource(ResourceUtil.getIdentifier("vivo_account_icon_unselected", "drawable"));
            // GONE removes the button from the layout; PasswordWatcher hides its own button with
            // INVISIBLE instead.
            presenter.clearAccountBtn.setVisibility(View.GONE);
        } else {
            presenter.userImage.setBackgroundResource(ResourceUtil.getIdentifier("vivo_account_icon_selected", "drawable"));
            presenter.clearAccountBtn.setVisibility(View.VISIBLE);
        }
    }

    final DefaultLoginPresenter presenter;
}
