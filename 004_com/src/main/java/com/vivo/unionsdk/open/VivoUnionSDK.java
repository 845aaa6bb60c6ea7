package com.vivo.unionsdk.open;

import android.app.Activity;

import com.vivo.unionsdk.UnionManager;

/**
 * The game's calls into the SDK that this part holds: recharge.
 */
public final class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    /** Opens the plugin's recharge; the result reaches callback with the request's trans no. */
    public static void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        UnionManager.getInstance().recharge(activity, info, callback);
    }
}
