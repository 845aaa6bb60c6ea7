/*
 * Parses the registration commit response JSON into a non-visitor UserInfo wrapped in an
 * EntityResponse, adding the password from the form, which the response does not supply.
 * RegisterCommitCallback.onSuccess reads this entity.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class RegisterRequest extends ResponseParser {
    /**
     * The trimmed plain password from the form, stored on the result.
     */
    final String password;
    final RegisterCommitPresenter presenter;

    RegisterRequest(RegisterCommitPresenter presenter, Context context, String password) {
        super(context);
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) {
        UserInfo userInfo = new UserInfo();
        userInfo.setVisitor(false);
        userInfo.setPassword(this.password);
        userInfo.setMessage(JsonUtils.getString(jSONObject, "msg"));
        userInfo.setId(JsonUtils.getString(jSONObject, "id"));
        userInfo.setUuid(JsonUtils.getString(jSONObject, "uuid"));
        userInfo.setOpenId(JsonUtils.getString(jSONObject, "openid"));
        userInfo.setPhoneNum(JsonUtils.getString(jSONObject, "phonenum"));
        userInfo.setEmail(JsonUtils.getString(jSONObject, "email"));
        // name, email and phonenum are read again into locals to pick the account value.
        String name = JsonUtils.getString(jSONObject, "name");
        String email = JsonUtils.getString(jSONObject, "email");
        String phoneNum = JsonUtils.getString(jSONObject, "phonenum");
        // The account is taken from name first, then phonenum, then email: with an empty name and
        // a non-empty phonenum the account is the phone number, and if both are empty email is
        // used even when it is empty too.
        if (!TextUtils.isEmpty(name)) {
            userInfo.setAccount(name);
        } else if (!TextUtils.isEmpty(phoneNum)) {
            userInfo.setAccount(phoneNum);
        } else {
            userInfo.setAccount(email);
        }
        // The JSON key "vivotoken" fills setAuthToken.
        userInfo.setAuthToken(JsonUtils.getString(jSONObject, "vivotoken"));
        userInfo.setSk(JsonUtils.getString(jSONObject, "sk"));
        // isUpgradeVisitor is stored as the raw string, not parsed to a boolean.
        userInfo.setUpgradeVisitor(JsonUtils.getString(jSONObject, "isUpgradeVisitor"));
        EntityResponse entityResponse = new EntityResponse();
        entityResponse.setEntity((Object) userInfo);
        return entityResponse;
    }
}
