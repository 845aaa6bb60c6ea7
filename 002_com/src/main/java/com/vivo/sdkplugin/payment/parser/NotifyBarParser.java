/*
 * Converts the reply's "notifybars" array into a list of AssitNotifyItem objects, stored as the
 * data of a plain LoadResult in array order. A reply without that key returns a LoadResult with no
 * data set. Overriding parse means respCode and respMsg are not read.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.assist.AssitNotifyItem;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotifyBarParser extends BaseResponseParser {
    public NotifyBarParser(Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject obj) throws JSONException {
        LoadResult loadResult = new LoadResult();
        if (obj.has("notifybars")) {
            List arrayList = new ArrayList();
            JSONArray notifyBars = JsonUtils.getArray(obj, "notifybars");
            // The length is read once and bounds the loop over entries.
            int length = notifyBars.length();
            for (int i = 0; i < length; i++) {
                AssitNotifyItem assitNotifyItem = new AssitNotifyItem();
                // get returns Object, so an entry that is not a JSON object makes this cast throw
                // ClassCastException.
                JSONObject item = (JSONObject) notifyBars.get(i);
                assitNotifyItem.setId(JsonUtils.getInt(item, "notifyId"));
                assitNotifyItem.setTitle(JsonUtils.getString(item, "notifyContent"));
                assitNotifyItem.setCount(JsonUtils.getInt(item, "notifyCount"));
                // skipUrl is stored as the item's content and notifyContent as its title; showSeq
                // becomes the priority.
                assitNotifyItem.setContent(JsonUtils.getString(item, "skipUrl"));
                assitNotifyItem.setPriority(JsonUtils.getInt(item, "showSeq"));
                // Only status 1 enables the item; 0 or any other value disables it.
                boolean enabled = JsonUtils.getInt(item, "status") == 1;
                assitNotifyItem.setEnabled(enabled);
                arrayList.add(assitNotifyItem);
            }
            loadResult.setData(arrayList);
        }
        return loadResult;
    }
}
