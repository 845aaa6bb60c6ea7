package com.vivo.sdkplugin.activities.cache;

import java.util.Map;

/**
 * Told by ActivitiesDataListener when a client's login activity content is ready: the params for
 * the client, with the open id and package it was queried for.
 */
public interface ActivitiesCallback {

    void onActivitiesReady(Map params, String openId, String pkgName);
}
