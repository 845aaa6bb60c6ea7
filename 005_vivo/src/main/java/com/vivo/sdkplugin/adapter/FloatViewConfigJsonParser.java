package com.vivo.sdkplugin.adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the functions of the float-view config: its "configList" array, one object per function
 * with "id", "link", "serialNum" and "name".
 */
public class FloatViewConfigJsonParser {
    private ArrayList configs = new ArrayList();

    /**
     * On bad JSON or a missing "configList" array the error is printed and the list stays empty;
     * an entry without "link" or "name" gets an empty one.
     */
    public FloatViewConfigJsonParser(String json) {
        try {
            JSONArray list = new JSONObject(json).getJSONArray("configList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                FloatViewConfigData data = new FloatViewConfigData();
                data.key = item.getString("id");
                data.value = item.optString("link");
                data.type = item.getString("serialNum");
                data.extra = item.optString("name");
                configs.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList getConfigListInfo() {
        return configs;
    }
}
