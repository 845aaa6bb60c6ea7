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
 * "email" and the texts of the "questions" array. A field the answer lacks stays null, so the
 * account keeps what it has.
 */
public final class AuthInfoRequest extends ResponseParser {

    public AuthInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject json) throws JSONException {
        AccountDataResult result = new AccountDataResult();
        result.setNickName(json.optString("nickname", null));
        result.setAvatarUrl(json.optString("smallAvatar", null));
        result.setPhoneNumber(json.optString("phonenum", null));
        result.setEmail(json.optString("email", null));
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
