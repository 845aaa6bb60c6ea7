/*
 * Turns the activity-query JSON into an AcitvitiesDataBean wrapped in a LoadResult, which
 * ActivitiesDataListener consumes. A pic item with a positive picType takes precedence over text
 * items. The chosen branch sets the login type code. An exit item is read independently whenever
 * it has a non-empty picUrl.
 */
package com.vivo.sdkplugin.activities.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.bean.ActsLoginPicture;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActivitiesResponseParser extends ResponseParser {

    ActivitiesResponseParser(Context context) {
        super(context);
    }
    
    /**
     *解析服务器返回的活动信息
     *@param json 服务器返回的活动信息的Json结构
     *@return 活动信息
     */
    @Override
    protected LoadResult parse(JSONObject json) {
        LoadResult result = new LoadResult();
        AcitvitiesDataBean data = new AcitvitiesDataBean();
		JSONObject picItemJsonObj = JsonUtils.getJSONObject(json, "picItem");
        // When a usable pic item exists, textItems are not read even if present.
        if (picItemJsonObj != null && JsonUtils.getInt(picItemJsonObj, "picType") > 0) {
            Log2.info("ActivitiesUtils", "activities, parse pic item");
            ActsLoginPicture picItem = new ActsLoginPicture();
            picItem.setActivityId(JsonUtils.getLong(picItemJsonObj, "activityId"));
            picItem.setPicUrl(JsonUtils.getString(picItemJsonObj, "picUrl"));
            picItem.setDetailUrl(JsonUtils.getString(picItemJsonObj, "detailUrl"));
            picItem.setPicType(JsonUtils.getInt(picItemJsonObj, "picType"));
            data.setPicItem(picItem);
            // picType 1 maps to 3 and any other positive picType maps to 4; the listener treats
            // every type above 2 as a picture.
            data.setActsLoginType(picItem.getPicType() == 1 ? 3 : 4);
        }else {
            Log2.info("ActivitiesUtils", "activities, parse text item");
            JSONArray textJsonArray = JsonUtils.getJSONArray(json, "textItems");
            // A missing or empty textItems array leaves the login type unset, so no login activity
            // is reported.
            if (textJsonArray != null && textJsonArray.length() > 0) {
                data.setTextJsonArray(textJsonArray);
                // One text gives type 1, two or more give type 2.
                data.setActsLoginType(textJsonArray.length() == 1 ? 1 : 2);
            }
        }
        
		JSONObject exitObj = JsonUtils.getJSONObject(json, "exitItem");
        // An exit item without a picUrl is dropped entirely, matching the listener's own empty-URL
        // check.
        if (exitObj != null && !TextUtils.isEmpty(JsonUtils.getString(exitObj, "picUrl"))) {
            Log2.info("ActivitiesUtils", "activities, parse exit item");
            ActsExitPicture exitItem = new ActsExitPicture();
            exitItem.setActivityId(JsonUtils.getLong(exitObj, "activityId"));
            exitItem.setPicUrl(JsonUtils.getString(exitObj, "picUrl"));
            exitItem.setDetailUri(JsonUtils.getString(exitObj, "detailUrl"));
            exitItem.setActivityButton(JsonUtils.getString(exitObj, "activityTypeDesc"));
            exitItem.setEndTime(JsonUtils.getLong(exitObj, "endTime"));
            data.setExitItem(exitItem);
        }
        // A bean is always returned, even when nothing in the JSON matched.
        result.setData(data);
        return result;
    }

}
