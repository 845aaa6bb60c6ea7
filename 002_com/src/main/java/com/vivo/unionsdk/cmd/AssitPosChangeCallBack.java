package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game where the assistant button now stands. The game's SDK acts on it; here it is
 * logged as it arrives.
 */
public class AssitPosChangeCallBack extends Callback {
    public AssitPosChangeCallBack() {
        super(10004);
    }

    public void setCommandParams(int x, int y) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("AssitPosChangeCallBack", "callback 10004 to " + context.getPackageName() + ": " + toBundle());
    }
}
