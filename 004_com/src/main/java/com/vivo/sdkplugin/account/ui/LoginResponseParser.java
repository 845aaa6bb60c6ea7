/*
 * Turns the JSON body of the one-key login response into a UserInfo wrapped in an EntityResponse.
 * requestOneKeyLogin pairs it with TempLoginRequestCallback, whose onSuccess casts getData back to
 * UserInfo.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseParser extends ResponseParser {
    final OneKeyLoginActivity activity;

    LoginResponseParser(OneKeyLoginActivity oneKeyLoginActivity, Context context) {
        super(context);
        this.activity = oneKeyLoginActivity;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) throws JSONException {
        // Every field is read with getString, so a response missing any of these keys throws
        // JSONException rather than giving a partly filled UserInfo.
        UserInfo userInfo = new UserInfo();
        userInfo.setMsg(jSONObject.getString("msg"));
        userInfo.setId(jSONObject.getString("id"));
        userInfo.setUuid(jSONObject.getString("uuid"));
        userInfo.setOpenId(jSONObject.getString("openid"));
        // The phonenum value fills both the name and the phone-number fields, because no separate
        // name key is read.
        userInfo.setName(jSONObject.getString("phonenum"));
        userInfo.setPhoneNum(jSONObject.getString("phonenum"));
        userInfo.setVivoToken(jSONObject.getString("vivotoken"));
        userInfo.setSk(jSONObject.getString("sk"));
        userInfo.setIsReg(jSONObject.getString("isReg"));
        EntityResponse entityResponse = new EntityResponse();
        entityResponse.setData(userInfo);
        return entityResponse;
    }
}
