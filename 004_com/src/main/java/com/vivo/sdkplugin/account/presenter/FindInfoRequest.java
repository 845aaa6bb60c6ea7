/*
 * Turns the JSON reply of the supplementary-info request into an EntityResponse for
 * FindInfoCallback.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class FindInfoRequest extends ResponseParser {
    FindInfoRequest(FindInfoPresenter p, Context context) {
        super(context);
        this.presenter = p;
    }

    @Override
    protected EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        // Only the msg string is kept, set as the response data, which FindInfoCallback casts to
        // String and shows as a toast.
        String msg = JsonUtils.getString(json, "msg");
        response.setData(msg);
        return response;
    }

    private final FindInfoPresenter presenter;

}
