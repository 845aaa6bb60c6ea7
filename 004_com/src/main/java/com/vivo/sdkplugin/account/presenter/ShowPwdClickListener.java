/*
 * Toggles presenter.pwdHidden when the show-password control is tapped and applies the new state
 * to both the password field's input type and the toggle icon.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

final class ShowPwdClickListener implements View.OnClickListener {
    final RegisterCommitPresenter presenter;

    ShowPwdClickListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.pwdHidden = !this.presenter.pwdHidden;
        // 129: masked password text, 144: visible password text
        if (this.presenter.pwdHidden) {
            // The off icon goes with the masked state and the on icon with visible text.
            this.presenter.switchSecretBtn.setBackgroundResource(ResourceUtil.getIdentifier("vivo_show_pwd_check_off", "drawable"));
            this.presenter.pwdInput.setInputType(129);
        } else {
            this.presenter.pwdInput.setInputType(144);
            this.presenter.switchSecretBtn.setBackgroundResource(ResourceUtil.getIdentifier("vivo_show_pwd_check_on", "drawable"));
        }
        // The cursor moves to the end so typing continues after the existing text.
        this.presenter.pwdInput.setSelection(this.presenter.pwdInput.getText().length());
    }
}
