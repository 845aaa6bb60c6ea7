package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

/**
 * Tells the game the tracking settings changed. The game's SDK acts on it; here it is logged as
 * it arrives.
 */
public class TrackConfigChangedCallback extends Callback {
    public TrackConfigChangedCallback() {
        super(12);
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("TrackConfigChangedCallback", "callback 12 to " + context.getPackageName() + ": " + toBundle());
    }
}
