package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Log2;

/**
 * Tells the game the player logged in, with the account (and its main account for a sub-account).
 * The game's SDK acts on it; here it is logged as it arrives.
 */
public class LoginCallback extends Callback {
    public LoginCallback() {
        super(20001);
    }

    public void setCommandParams(UserInfo userInfo, UserInfo mainAccount, boolean restored) {
        addParam("userInfo", userInfo.toJsonObject().toString());
        addParam("mainAccount", mainAccount == null ? null : mainAccount.toJsonObject().toString());
        addParam("restored", String.valueOf(restored));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("LoginCallback", "callback 20001 to " + context.getPackageName() + ": " + toBundle());
    }
}
