package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Asks the game to store one setting (key, value and the value's class). The game's SDK acts on
 * it; here it is logged as it arrives.
 */
public class PrefsWriteCallback extends Callback {
    public PrefsWriteCallback() {
        super(7);
    }

    public void setCommandParams(String key, Object value, String className) {
        addParam("key", key);
        addParam("value", String.valueOf(value));
        addParam("className", className);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("PrefsWriteCallback", "callback 7 to " + context.getPackageName() + ": " + toBundle());
    }
}
