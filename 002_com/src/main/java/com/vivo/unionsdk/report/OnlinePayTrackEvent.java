/*
 * Builds an online-payment event, stored as type 2, whose JSON combines the open id of an account
 * event with the app type of a common event, plus the time toJson runs.
 */
package com.vivo.unionsdk.report;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnlinePayTrackEvent extends TrackEvent {
    private String openId;
    private int appType;

    public OnlinePayTrackEvent(String key, String value, String pkgName, String openId, int appType) {
        super(key, value, pkgName, 2);
        this.openId = openId;
        this.appType = appType;
        // A null or empty open id is normalized to "", so "openid" stays in the JSON instead of
        // being dropped by JSONObject.put. TrackManager.addTrackEvent builds this class only for
        // app type 1, so appType is 1 here.
        if (TextUtils.isEmpty(this.openId)) {
            this.openId = "";
        }
    }

    @Override
    protected final String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("value", value);
        object.put("pkg", pkgName);
        object.put("openid", openId);
        object.put("apptype", appType);
        object.put("time", System.currentTimeMillis());
        return object.toString();
    }
}
