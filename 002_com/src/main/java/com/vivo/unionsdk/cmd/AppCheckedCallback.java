package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game the result of the plugin check: code, forced install, and the install path. The
 * game's SDK acts on it; here it is logged as it arrives.
 */
public class AppCheckedCallback extends Callback {
    public AppCheckedCallback() {
        super(4);
    }

    public void setCommandParams(int code, boolean force, String path) {
        addParam("code", String.valueOf(code));
        addParam("force", String.valueOf(force));
        addParam("path", path);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("AppCheckedCallback", "callback 4 to " + context.getPackageName() + ": " + toBundle());
    }
}
