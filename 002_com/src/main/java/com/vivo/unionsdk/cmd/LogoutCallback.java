package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game the player logged out, with the reason code (VivoConstants.LOGOUT_*). The game's
 * SDK acts on it; here it is logged as it arrives.
 */
public class LogoutCallback extends Callback {
    public LogoutCallback() {
        super(20002);
    }

    public void setCommandParams(int logoutCode) {
        addParam("logoutCode", String.valueOf(logoutCode));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("LogoutCallback", "callback 20002 to " + context.getPackageName() + ": " + toBundle());
    }
}
