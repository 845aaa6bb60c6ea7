/*
 * Keeps the password icon and clear button in step with the password field; only afterTextChanged
 * acts.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

final class PasswordWatcher implements TextWatcher {
    PasswordWatcher(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable e) {
        if (TextUtils.isEmpty(e)) {
            // Hidden with INVISIBLE, unlike the account watcher's GONE, so the button keeps its
            // place in the layout.
            presenter.clearSecretBtn.setVisibility(View.INVISIBLE);
            presenter.pwdImage.setBackgroundResource(ResourceUtil.getIdentifier("vivo_secret_icon_unselected", "drawable"));
        } else {
            presenter.pwdImage.setBackgroundResource(ResourceUtil.getIdentifier("vivo_secret_icon_selected", "drawable"));
            presenter.clearSecretBtn.setVisibility(View.VISIBLE);
        }
    }

    final DefaultLoginPresenter presenter;
}
