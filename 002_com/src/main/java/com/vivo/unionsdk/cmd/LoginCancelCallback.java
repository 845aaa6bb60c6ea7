package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game the player left the login. The game's SDK acts on it; here it is logged as it
 * arrives.
 */
public class LoginCancelCallback extends Callback {
    public LoginCancelCallback() {
        super(20003);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("LoginCancelCallback", "callback 20003 to " + context.getPackageName() + ": " + toBundle());
    }
}
