package com.vivo.unionsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe JSON getters: a missing object or field, a JSON null, or a value of the wrong type gives "" for a String,
 * 0 for a number, false for a Boolean and null for an object or array. {@link JsonUtil} is the same class.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return Boolean.valueOf(json != null && json.optBoolean(key));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    /** The object a string holds, or null when it is empty or no JSON object. */
    public static JSONObject parseJson(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            LogUtil.error("JsonUtils", "parseJson failed", e);
            return null;
        }
    }

    public static JSONObject fromJson(String str) {
        return parseJson(str);
    }

    public static String toJsonString(JSONObject json) {
        return json == null ? null : json.toString();
    }

    public static String toJson(JSONObject json) {
        return toJsonString(json);
    }
}
