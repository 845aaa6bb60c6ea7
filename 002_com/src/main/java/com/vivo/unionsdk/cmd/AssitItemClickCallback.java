package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game which assistant item the user tapped (the item's command). The game's SDK acts
 * on it; here it is logged as it arrives.
 */
public class AssitItemClickCallback extends Callback {
    public AssitItemClickCallback() {
        super(10003);
    }

    public void setCommandParams(String command) {
        addParam("command", command);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("AssitItemClickCallback", "callback 10003 to " + context.getPackageName() + ": " + toBundle());
    }
}
