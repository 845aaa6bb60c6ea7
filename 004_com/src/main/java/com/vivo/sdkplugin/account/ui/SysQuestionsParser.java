/*
 * Builds an EntityResponse whose data is always an ArrayList of strings, which is the type
 * SysQuestionsCallback casts its data to.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads SYS_QUESTIONS_URL's reply: the "question" array, as a list of the questions' texts.
 */
final class SysQuestionsParser extends ResponseParser {
    final BindQuestionsPage page;

    SysQuestionsParser(BindQuestionsPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        ArrayList questions = new ArrayList();
        JSONArray array = json.optJSONArray("question");
        // A missing or non-array "question" gives an empty list, not null. optString turns entries
        // that are not strings into text, so the number 5 becomes "5".
        for (int i = 0; array != null && i < array.length(); i++) {
            questions.add(array.optString(i));
        }
        EntityResponse response = new EntityResponse();
        response.setData(questions);
        return response;
    }
}
