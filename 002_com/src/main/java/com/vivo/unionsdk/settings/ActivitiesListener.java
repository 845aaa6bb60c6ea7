package com.vivo.unionsdk.settings;

import com.vivo.sdkplugin.activities.cache.ActivitiesQueryListener;
import com.vivo.unionsdk.cmd.ActivitiesCallback;
import com.vivo.unionsdk.cmd.CommandServer;

import java.util.Map;

/**
 * Forwards an activities query result to the client process that asked for it.
 */
final class ActivitiesListener implements ActivitiesQueryListener {
    final UnionSettings settings;

    ActivitiesListener(UnionSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onOpenIdReceived(Map resultMap, String openId, String clientPkg) {
        ActivitiesCallback activitiesCallback = new ActivitiesCallback();
        // Adds pkgName and openId to the caller's map before sending, so the client can match the
        // result to its login.
        resultMap.put("pkgName", clientPkg);
        resultMap.put("openId", openId);
        activitiesCallback.addParams(resultMap);
        CommandServer.getInstance(this.settings.context).sendCommandToClient(clientPkg, activitiesCallback);
    }
}
