package com.vivo.assist;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class SecondJumpListener implements View.OnClickListener {
    final VerifyDialog owner;

    SecondJumpListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.emailBound) {
            HashMap data = new HashMap();
            data.put("pageType", "5");
            JumpUtils.jumpTo(owner.activity, 18, owner.accountId, data);
        } else {
            owner.stage = 3;
            owner.verifyMode = 1;
            // Stage and verifyMode are set before the dialog is built and shown.
            // VerifyResultCallback later reads stage 3 to save the password and jump with pageType
            // "4".
            VerifyDialog.initPasswordDialog(owner);
            VerifyDialog.showPasswordDialog(owner);
        }
    }
}
