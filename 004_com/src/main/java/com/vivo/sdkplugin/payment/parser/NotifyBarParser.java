/*
 * Parses a server response into a list of NotifyItem objects, one per entry of the notifybars
 * array, in array order. The list is stored as the entity's data. A response without notifybars
 * yields an entity with no data set, not an empty list.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.assist.NotifyItem;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotifyBarParser extends ResponseParser {
    public NotifyBarParser(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) throws JSONException {
        EntityResponse entity = new EntityResponse();
        if (json.has("notifybars")) {
            ArrayList list = new ArrayList();
            JSONArray array = JsonUtil.getJSONArray(json, "notifybars");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                NotifyItem notifyItem = new NotifyItem();
                // Each element is cast to JSONObject, so an element that is not an object throws
                // ClassCastException and the parse fails.
                JSONObject notify = (JSONObject) array.get(i);
                notifyItem.setPriority(JsonUtil.getInt(notify, "notifyId"));
                notifyItem.setContent(JsonUtil.getString(notify, "notifyContent"));
                notifyItem.setDuration(JsonUtil.getInt(notify, "notifyCount"));
                notifyItem.setTitle(JsonUtil.getString(notify, "skipUrl"));
                notifyItem.setIndex(JsonUtil.getInt(notify, "showSeq"));
                // Only a status of exactly 1 marks the item dismissible, and 0 or any other value
                // leaves it not dismissible.
                notifyItem.setDismissible(JsonUtil.getInt(notify, "status") == 1);
                list.add(notifyItem);
            }
            entity.setData(list);
        }
        return entity;
    }
}
