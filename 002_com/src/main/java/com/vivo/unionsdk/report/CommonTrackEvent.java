/*
 * Builds a common event, stored as type 0, whose JSON holds key, value, package, app type and the
 * time toJson runs, with no open id.
 */
package com.vivo.unionsdk.report;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonTrackEvent extends TrackEvent {
    private int appType;

    public CommonTrackEvent(String key, String value, String pkgName, int appType) {
        super(key, value, pkgName, 0);
        this.appType = appType;
    }

    @Override
    protected final String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("value", value);
        object.put("pkg", pkgName);
        // In the shown code TrackManager.addTrackEvent builds this class only for app types 0 and
        // 2, so one of those lands here.
        object.put("apptype", appType);
        object.put("time", System.currentTimeMillis());
        return object.toString();
    }
}
