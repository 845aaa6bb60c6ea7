package com.vivo.assist;

import android.view.View;

final class StateSelectListener implements View.OnClickListener {
    final VerifyDialog owner;

    StateSelectListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The stage changes to 2 before the null check, so it changes even when no account is
        // loaded and no dialog opens.
        owner.stage = 2;
        if (owner.account == null) {
            return;
        }
        if (owner.account.getQuestions() == null || owner.account.getQuestions().size() <= 0) {
            owner.verifyMode = 1;
        } else {
            owner.verifyMode = 2;
        }
        VerifyDialog.initPasswordDialog(owner);
        VerifyDialog.showPasswordDialog(owner);
    }
}
