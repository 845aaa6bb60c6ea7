package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game the user's answer in the exit dialog ("union_exit_confirm" or
 * "union_exit_dismiss"). The game's SDK acts on it; here it is logged as it arrives.
 */
public class UnionExitCallback extends Callback {
    public UnionExitCallback() {
        super(20005);
    }

    public void setPkgName(String pkgName) {
        addParam("pkgName", pkgName);
    }

    public void setExitType(String exitType) {
        addParam("exitType", exitType);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("UnionExitCallback", "callback 20005 to " + context.getPackageName() + ": " + toBundle());
    }
}
