/*
 * Parses the secret-question reply and, as a side effect, replaces the presenter's question list,
 * which SecretListCallback and the answer dialogs then read.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SecretQuestionRequest extends ResponseParser {
    final FindAccountPresenter presenter;

    SecretQuestionRequest(FindAccountPresenter findAccountPresenter, Context context) {
        super(context);
        this.presenter = findAccountPresenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) throws JSONException {
        JSONArray questionArray = JsonUtil.getJSONArray(jSONObject, "question");
        if (questionArray == null) {
            // Without a question array it returns null and leaves any earlier list in place.
            return null;
        }
        int length = questionArray.length();
        this.presenter.questions = new ArrayList();
        // Entries that are not objects, or whose question text is empty, are skipped; for example
        // [{"question":"A"},{"question":""},5] yields just ["A"].
        for (int i = 0; i < length; i++) {
            JSONObject item = questionArray.optJSONObject(i);
            if (item != null) {
                String question = JsonUtil.getString(item, "question");
                if (!TextUtils.isEmpty(question)) {
                    this.presenter.questions.add(question);
                }
            }
        }
        // The response carries no data; the result lives in presenter.questions.
        return new EntityResponse();
    }
}
