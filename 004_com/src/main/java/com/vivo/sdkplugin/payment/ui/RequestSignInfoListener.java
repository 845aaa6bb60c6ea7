package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * The no-password payment state of FreePaySettingsActivity's account: the result's data is whether
 * it is signed (withholdStatus 1); the page's tips come with it.
 */
final class RequestSignInfoListener extends ResponseParser {
    final FreePaySettingsActivity owner;

    RequestSignInfoListener(FreePaySettingsActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        if (json.has("tips")) {
            FreePaySettingsActivity.sTipsText = JsonUtil.getString(json, "tips");
        }
        if (json.has("subTips")) {
            FreePaySettingsActivity.sSubTipsText = JsonUtil.getString(json, "subTips");
        }
        EntityResponse response = new EntityResponse();
        response.setData(Boolean.valueOf(JsonUtil.getInt(json, "withholdStatus") == 1));
        return response;
    }
}
