/*
 * Click handler that sends the dialog's activity and account id to JumpUtils with jump code 17 and
 * no extra data.
 */
package com.vivo.assist;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

final class AccountJumpListener implements View.OnClickListener {
    final VerifyDialog owner;

    AccountJumpListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        JumpUtils.jumpTo(owner.activity, 17, owner.accountId, null);
    }
}
