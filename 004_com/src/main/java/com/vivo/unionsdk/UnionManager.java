package com.vivo.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import java.util.Map;

/**
 * The game side of the SDK inside the game's process: it numbers the game's pay and recharge
 * requests and keeps their callbacks in {@link SdkCore}'s map, which the plugin's pay results
 * answer. Ready once the app's Context has been handed over ({@link ResourceUtil#setContext}).
 */
public final class UnionManager {

    private static UnionManager instance;

    /** The next transaction number given to a request of this process. */
    static int transCounter;

    final Context context;
    final Map<String, VivoPayCallback> payCallbacks = SdkCore.getInstance().payCallbacks;

    private UnionManager(Context context) {
        this.context = context;
    }

    public static synchronized UnionManager getInstance() {
        if (instance == null || instance.context == null) {
            instance = new UnionManager(ResourceUtil.getContext());
        }
        return instance;
    }

    /** Runs the game's recharge request on the main thread (RechargeTask). */
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new RechargeTask(this, info, callback, activity));
    }

    static boolean isReady(UnionManager manager) {
        if (manager == null || manager.context == null) {
            LogUtil.warn("UnionManager", "not ready: the app's Context was not handed over");
            return false;
        }
        return true;
    }
}
