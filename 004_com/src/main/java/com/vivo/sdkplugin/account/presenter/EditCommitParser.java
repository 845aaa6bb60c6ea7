/*
 * Turns the JSON reply to a sub-account nickname edit into an EntityResponse whose data is the
 * reply's msg string; EditCommitResponseListener casts that data back to String and shows it as a
 * toast.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class EditCommitParser extends ResponseParser {

    EditCommitParser(SubAccEditCommitPresenter subAccEditCommitPresenter, Context context) {
        super(context);
    }

    @Override
    protected EntityResponse parse(JSONObject object) {
        String msg = JsonUtil.getString(object, "msg");
        EntityResponse response = new EntityResponse();
        response.setData(msg);
        return response;
    }
}
