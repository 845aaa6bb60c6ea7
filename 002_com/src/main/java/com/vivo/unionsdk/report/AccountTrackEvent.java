/*
 * Builds an account event, stored as type 1, that carries the user's open id with the key, value
 * and package. toJson writes these fields plus the moment it runs into the JSON string that
 * TrackEvent.addToDatabase stores.
 */
package com.vivo.unionsdk.report;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountTrackEvent extends TrackEvent {
    private String openId;

    public AccountTrackEvent(String key, String value, String pkgName, String openId) {
        super(key, value, pkgName, 1);
        this.openId = openId;
        // A null or empty open id becomes "", so the "openid" key still appears in the JSON;
        // JSONObject.put removes a name whose value is null.
        if (TextUtils.isEmpty(this.openId)) {
            this.openId = "";
        }
    }

    @Override
    protected final String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("value", value);
        object.put("openid", openId);
        object.put("pkg", pkgName);
        object.put("time", System.currentTimeMillis());
        return object.toString();
    }
}
