package com.vivo.assist.hjrequest;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the account data answer into an AccountDataResult: "nickname", "smallAvatar", "phonenum",
 * "email" and the texts of the "questions" array.
 */
public final class AuthInfoRequest extends ResponseParser {

    public AuthInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject json) throws JSONException {
        AccountDataResult result = new AccountDataResult();
        result.setNickName(JsonUtils.getString(json, "nickname"));
        result.setAvatarUrl(JsonUtils.getString(json, "smallAvatar"));
        result.setPhoneNumber(JsonUtils.getString(json, "phonenum"));
        result.setEmail(JsonUtils.getString(json, "email"));
        JSONArray questions = JsonUtils.getJSONArray(json, "questions");
        if (questions != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < questions.length(); i++) {
                list.add(questions.optString(i));
            }
            result.setSecurityInfo(list);
        }
        return result;
    }
}
