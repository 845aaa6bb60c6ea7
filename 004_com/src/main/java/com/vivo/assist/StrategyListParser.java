/*
 * Parses the strategy tag reply: each usable entry of the "strategys" array becomes a StrategyTag
 * with its code, skip URL and name, collected into the response's data list for
 * StrategyListCallback.
 */
package com.vivo.assist;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.assist.hjrequest.StrategyTag;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 final class StrategyListParser extends ResponseParser {
    final StrategyPage owner;

    StrategyListParser(StrategyPage strategyPage, Context context) {
        super(context);
        this.owner = strategyPage;
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject json) throws JSONException {
        EntityResponse response = new EntityResponse();
        ArrayList<Object> list = new ArrayList();
        JSONArray array = JsonUtils.getJSONArray(json, "strategys");
        // A missing or empty array still yields an empty, non-null list.
        if (array != null && array.length() > 0) {
            int i = 0;
            while (true) {
                if (i >= array.length()) {
                    break;
                }
                // The json parameter is reused for the current element. An element that is not an
                // object throws JSONException out of this method.
                json = array.getJSONObject(i);
                String strategyCode = JsonUtils.getString(json, "strategyCode");
                String skipUrl = JsonUtils.getString(json, "skipUrl");
                // Entries need both a code and a skip URL; the name may be empty. Example: an
                // entry with code "1" and an empty skipUrl is dropped, while one with code "2",
                // skipUrl "u" and no name is kept and gets its localized name in
                // StrategyListCallback.
                if (!(TextUtils.isEmpty(strategyCode) || TextUtils.isEmpty(skipUrl))) {
                    StrategyTag strategyTag = new StrategyTag();
                    strategyTag.setStrategyCode(strategyCode);
                    strategyTag.setSkipUrl(skipUrl);
                    strategyTag.setStrategyName(JsonUtils.getString(json, "strategyName"));
                    list.add(strategyTag);
                }
                i++;
            }
        }
        response.setDataList(list);
        return response;
    }
}
