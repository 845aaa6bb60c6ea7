/*
 * Parses the answer-verification reply into an AnswerResponse holding the msg and code strings.
 * FindAccountPresenter uses it as accountRequest, and SecretAnswerCallback casts the result back
 * to read both values.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountRequest extends ResponseParser {
    final FindAccountPresenter mPresenter;

    SubAccountRequest(FindAccountPresenter findAccountPresenter, Context context) {
        super(context);
        this.mPresenter = findAccountPresenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) throws JSONException {
        AnswerResponse response = new AnswerResponse();
        response.message = JsonUtil.getString(jSONObject, "msg");
        // The code is passed on unchanged to onVerifyByQuestion.
        response.code = JsonUtil.getString(jSONObject, "code");
        return response;
    }
}
