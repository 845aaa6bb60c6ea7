/*
 * Starts a recharge: gives the request a new transaction number, registers the pay callback under
 * it and sends a recharge jump command through the installed plugin; when the plugin's version
 * code is below 622, the callback gets an immediate failure instead.
 */
package com.vivo.unionsdk;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import java.util.Map;

final class RechargeTask implements Runnable {
    final VivoRechargeInfo info;
    final VivoPayCallback callback;
    final Activity activity;
    final UnionManager manager;

    RechargeTask(UnionManager manager, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!UnionManager.isReady(manager)) {
            return;
        }
        // Post-increment uses the current counter as this number, so a counter of 7 gives "7" and
        // leaves 8 for the next request.
        info.setTransNo(String.valueOf(UnionManager.transCounter++));
        Map<String, String> params = info.toMapParams();
        // Registered before dispatch so that a later result for this transaction number can find
        // its callback.
        manager.payCallbacks.put(info.getTransNo(), callback);
        params.put("isRecharge", "true");
        if (SdkUtils.getPackageVersionCode(activity, "com.vivo.sdkplugin") >= 622) {
            JumpCommand command = new JumpCommand(activity, 13, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        } else {
            // Reports failure with "-1", then drops the entry whether or not a callback was found.
            String code = info.getTransNo();
            VivoPayCallback payCallback;
            if ((payCallback = manager.payCallbacks.get(code)) != null) {
                payCallback.onVivoPayResult(code, false, "-1");
            }
            manager.payCallbacks.remove(code);
        }
    }
}
