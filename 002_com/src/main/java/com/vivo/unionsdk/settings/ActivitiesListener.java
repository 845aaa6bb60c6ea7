/*
 * Forwards an activities query result to the client app that asked. The result map is tagged with
 * the client package and open id, wrapped in an ActivitiesCallback command and sent through
 * CommandServer.
 */
package com.vivo.unionsdk.settings;

import android.content.Context;

import com.vivo.sdkplugin.activities.cache.ActivitiesQueryListener;
import com.vivo.unionsdk.cmd.ActivitiesCallback;
import com.vivo.unionsdk.cmd.CommandServer;

import java.util.Map;

final class ActivitiesListener implements ActivitiesQueryListener {
    final Context context;

    ActivitiesListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onOpenIdReceived(Map resultMap, String openId, String clientPkg) {
        ActivitiesCallback activitiesCallback = new ActivitiesCallback();
        // These keys are written into the caller's map itself, so that map object also carries
        // them afterwards.
        resultMap.put("pkgName", clientPkg);
        resultMap.put("openId", openId);
        activitiesCallback.addParams(resultMap);
        CommandServer.getInstance(this.context).sendCommandToClient(clientPkg, activitiesCallback);
    }
}
