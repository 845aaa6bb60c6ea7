package com.vivo.assist;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class UserInfoJumpListener implements View.OnClickListener {
    final VerifyDialog owner;

    UserInfoJumpListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the jump starts.
        owner.passwordDialog.dismiss();
        HashMap data = new HashMap();
        data.put("logined", "1");
        data.put("phonenum", owner.account.getPhoneNum());
        data.put("email", owner.account.getEmail());
        data.put("username", owner.account.getUserName());
        JumpUtils.jumpTo(owner.activity, 5, owner.accountId, data, 100);
    }
}
