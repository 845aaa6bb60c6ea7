/*
 * Turns a real-name JSON reply into a RealNameInfo entity for the network layer by copying the
 * "realName" and "idCard" string fields.
 */
package com.vivo.assist;

import android.content.Context;

import com.vivo.sdkplugin.payment.data.RealNameInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

 final class RealNameInfoParser extends ResponseParser {
    final PersonalHeaderPresenter owner;

    RealNameInfoParser(PersonalHeaderPresenter personalHeaderPresenter, Context context) {
        super(context);
        this.owner = personalHeaderPresenter;
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject json) {
        // Only these two fields are read. Whatever JsonUtils.getString returns is stored as-is,
        // and RealNameStatusCallback treats empty values as unfilled.
        RealNameInfo response = new RealNameInfo();
        response.setRealName(JsonUtils.getString(json, "realName"));
        response.setIdCard(JsonUtils.getString(json, "idCard"));
        return response;
    }
}
