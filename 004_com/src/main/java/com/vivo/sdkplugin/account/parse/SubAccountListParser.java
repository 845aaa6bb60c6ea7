/*
 * Builds one UserInfo for each element of the reply's subinfo array and returns the list as the
 * EntityResponse data. When subinfo is null or empty the result is an empty list, not null.
 */
package com.vivo.sdkplugin.account.parse;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子账号列表返回解析
 */
public final class SubAccountListParser  extends ResponseParser {
    public SubAccountListParser(Context context) {
        super(context);
    }

    @Override
    protected EntityResponse parse(JSONObject jsonData) throws JSONException {
        List<UserInfo> data = new ArrayList<UserInfo>();
        JSONArray ja = JsonUtils.getJsonArray(jsonData, "subinfo");
        if (ja != null && ja.length() > 0) {
            for(int i=0; i<ja.length(); i++) {
                UserInfo sa = new UserInfo();
                JSONObject jo = ja.getJSONObject(i);
                // submax and subcount are read from the top-level object, not from the element, so
                // every entry in the list carries the same two values.
                sa.setSubMax(JsonUtils.getInt(jsonData, "submax"));
                sa.setSubCount(JsonUtils.getInt(jsonData, "subcount"));
                sa.setNickname(JsonUtils.getString(jo, "nickname"));
                sa.setAuthToken(JsonUtils.getString(jo, "authtoken"));
                sa.setSubRole(JsonUtils.getString(jo, "subrole"));
                sa.setSubLevel(JsonUtils.getString(jo, "sublevel"));
                sa.setLastLoginTime(JsonUtils.getString(jo, "lastlogintime"));
                sa.setCreateTimeAsc(JsonUtils.getString(jo, "createtimeasc"));
                // The element's subopenid is stored as the entry's openid.
                sa.setOpenid(JsonUtils.getString(jo, "subopenid"));
                sa.setSubId(JsonUtils.getString(jo, "subid"));
                sa.setLastLogin(JsonUtils.getBoolean(jo, "islastlogin"));
                sa.setOpenToken(JsonUtils.getString(jo, "opentoken"));
                data.add(sa);
            }
        }
        EntityResponse response = new EntityResponse();
        response.setData(data);
        return response;
    }
}
