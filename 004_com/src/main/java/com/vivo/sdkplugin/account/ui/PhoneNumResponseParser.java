/*
 * Turns the JSON reply into an EntityResponse whose data is the string under phonenum, for the
 * one-key login page to read.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads SYSTEM_PHONE_NUM_URL's reply: the number the one-key login SMS goes to.
 */
final class PhoneNumResponseParser extends ResponseParser {
    final OneKeyLoginActivity activity;

    PhoneNumResponseParser(OneKeyLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        // Only this one field is read; the rest of the reply is not used here.
        response.setData(JsonUtils.getString(json, "phonenum"));
        return response;
    }
}
