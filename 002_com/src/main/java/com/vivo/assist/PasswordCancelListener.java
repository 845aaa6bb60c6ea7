package com.vivo.assist;

import android.view.View;

/** Cancel of the password dialog: closes it and clears its error line. */
final class PasswordCancelListener implements View.OnClickListener {
    final VerifyDialog owner;

    PasswordCancelListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissDialog();
    }
}
