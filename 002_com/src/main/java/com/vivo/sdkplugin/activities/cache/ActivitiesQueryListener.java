package com.vivo.sdkplugin.activities.cache;

import java.util.Map;

/**
 * ActivitiesCallback under the name and method that its implementer in settings uses, beside the
 * command class of the same simple name.
 */
public interface ActivitiesQueryListener extends ActivitiesCallback {

    void onOpenIdReceived(Map params, String openId, String pkgName);

    @Override
    default void onActivitiesReady(Map params, String openId, String pkgName) {
        onOpenIdReceived(params, openId, pkgName);
    }
}
