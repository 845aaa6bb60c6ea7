/*
 * Builds a GameNoticeEntity from the answer and sets its follow value only when the notice is
 * shown and a followed value is present; otherwise the entity comes back with follow unset.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.GameNoticeEntity;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * The game's notice setting: follow is read only when "show" is "1" and the answer has "followed".
 */
public final class GameNoticeParser extends ResponseParser {

    public GameNoticeParser(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        GameNoticeEntity entity = new GameNoticeEntity();
        // Calling equals on the literal means a null from JsonUtil.getString cannot throw, and a
        // "show" of "0" leaves follow unset even when "followed" is present.
        if ("1".equals(JsonUtil.getString(json, "show")) && json.has("followed")) {
            entity.setFollow(Integer.valueOf(JsonUtil.getInt(json, "followed")));
        }
        return entity;
    }
}
