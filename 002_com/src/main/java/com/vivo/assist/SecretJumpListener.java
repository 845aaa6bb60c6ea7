package com.vivo.assist;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class SecretJumpListener implements View.OnClickListener {
    final VerifyDialog owner;

    SecretJumpListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.phoneBound) {
            HashMap data = new HashMap();
            data.put("pageType", "2");
            JumpUtils.jumpTo(owner.activity, 18, owner.accountId, data);
        } else {
            owner.stage = 1;
            owner.verifyMode = 1;
            // Stage and verifyMode are set before the dialog is built. On success
            // VerifyResultCallback reads stage 1 to save the password and jump with pageType "1".
            VerifyDialog.initPasswordDialog(owner);
            VerifyDialog.showPasswordDialog(owner);
        }
    }
}
