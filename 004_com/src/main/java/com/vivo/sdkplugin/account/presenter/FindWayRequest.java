/*
 * Parses the find-way reply into a HashMap of the eight string fields that FindWayCallback reads,
 * wrapped in an EntityResponse. Values are copied as JsonUtil.getString returns them, so the
 * callback, not this parser, decides how each flag is read.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class FindWayRequest extends ResponseParser {
    final FindAccountPresenter presenter;

    FindWayRequest(FindAccountPresenter findAccountPresenter, Context context) {
        super(context);
        this.presenter = findAccountPresenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap();
        hashMap.put("hasEmail", JsonUtil.getString(jSONObject, "hasEmail"));
        hashMap.put("email", JsonUtil.getString(jSONObject, "email"));
        // Both hasPhoneNum and hasPhone are kept because the callback treats either being "1" as a
        // bound phone, and it combines hasPhone with userDiscover to mark phone recovery as
        // disabled.
        hashMap.put("hasPhoneNum", JsonUtil.getString(jSONObject, "hasPhoneNum"));
        hashMap.put("phonenum", JsonUtil.getString(jSONObject, "phonenum"));
        hashMap.put("hasPwdPro", JsonUtil.getString(jSONObject, "hasPwdPro"));
        hashMap.put("uuid", JsonUtil.getString(jSONObject, "uuid"));
        hashMap.put("userDiscover", JsonUtil.getString(jSONObject, "userDiscover"));
        hashMap.put("hasPhone", JsonUtil.getString(jSONObject, "hasPhone"));
        EntityResponse entityResponse = new EntityResponse();
        entityResponse.setData(hashMap);
        return entityResponse;
    }
}
