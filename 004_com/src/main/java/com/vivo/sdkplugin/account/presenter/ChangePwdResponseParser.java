/*
 * Turns the JSON reply of the change-password request into an EntityResponse. Its entity is a new
 * UserInfo holding only the "msg" text and the "vivotoken" token, which
 * ChangePwdCallback.onSuccess reads.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * 修改密码结果解析
 */
final class ChangePwdResponseParser extends ResponseParser {
    final SetNewPwdPresenter presenter;

    ChangePwdResponseParser(SetNewPwdPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected EntityResponse parseResponse(JSONObject jsonObject) {
        EntityResponse response = new EntityResponse();
        UserInfo userInfo = new UserInfo();
        userInfo.setMessage(JsonUtils.getString(jsonObject, "msg"));
        userInfo.setToken(JsonUtils.getString(jsonObject, "vivotoken"));
        // The entity must be a UserInfo, because ChangePwdCallback casts it back without a check.
        response.setEntity(userInfo);
        return response;
    }
}
