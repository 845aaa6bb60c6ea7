package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.Log2;

import java.util.Map;

/**
 * Hands the game the promotions found for its player. The game's SDK acts on it; here it is
 * logged as it arrives.
 */
public class ActivitiesCallback extends Callback {
    public ActivitiesCallback() {
        super(20004);
    }

    public void addParams(Map params) {
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            addParam(String.valueOf(key), value == null ? null : value.toString());
        }
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("ActivitiesCallback", "callback 20004 to " + context.getPackageName() + ": " + toBundle());
    }
}
