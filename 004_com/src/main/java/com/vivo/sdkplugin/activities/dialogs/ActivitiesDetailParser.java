/*
 * Parses the promotion-detail reply. Each call builds a fresh EntityResponse and a fresh bean and
 * copies over only the "detail" string, so every other field of the reply is dropped.
 */
package com.vivo.sdkplugin.activities.dialogs;

import android.content.Context;

import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * A promotion's detail for {@link ActivitiesDetailDialog}: the result's data is an
 * AcitvitiesDetailDataBean holding the "detail" HTML.
 */
final class ActivitiesDetailParser extends ResponseParser {
    final ActivitiesDetailDialog dialog;

    ActivitiesDetailParser(ActivitiesDetailDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        AcitvitiesDetailDataBean data = new AcitvitiesDetailDataBean();
        // The detail is set to whatever JsonUtil.getString returns for the key, including when the
        // key is absent.
        data.setDetail(JsonUtil.getString(json, "detail"));
        response.setData(data);
        return response;
    }
}
