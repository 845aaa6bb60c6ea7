/*
 * Turns a login reply's JSON object into a UserInfo wrapped in an EntityResponse by overriding
 * ResponseParser's parse hook. The needAuth flag decides which fields the result carries: openid,
 * phonenum and the flag itself are set in both cases, and the rest depends on that branch.
 */
package com.vivo.sdkplugin.account.parse;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * 用户信息返回结果解析 (the login reply)
 */
public final class AccountLoginParser extends ResponseParser {
    public AccountLoginParser(Context context) {
        super(context);
    }

	@Override
	protected EntityResponse parse(JSONObject jsonData) {
        String id = JsonUtils.getString(jsonData, "id");
        String openid = JsonUtils.getString(jsonData, "openid");
        String sk = JsonUtils.getString(jsonData, "sk");
        String visitor = JsonUtils.getString(jsonData, "visitor");
        String name = JsonUtils.getString(jsonData, "name");
        String email = JsonUtils.getString(jsonData, "email");
        String phonenum = JsonUtils.getString(jsonData, "phonenum");
        String uuid = JsonUtils.getString(jsonData, "uuid");
        // Read before the UserInfo is built because it chooses the branch below.
        boolean needAuth = JsonUtils.getBoolean(jsonData, "needAuth");
        String authToken = JsonUtils.getString(jsonData, "vivotoken");
        String loginCode = JsonUtils.getString(jsonData, "loginCode");
        UserInfo account = new UserInfo();
        account.setOpenid(openid);
        account.setPhonenum(phonenum);
        account.setNeedAuth(needAuth);
        // While authentication is still needed, only loginCode is kept; id, name, sk, token, email
        // and uuid stay unset even when the JSON holds them.
        if (needAuth) {
            account.setLoginCode(loginCode);
        } else {
            account.setId(id);
            account.setName(name);
            // visitor arrives as a string, and only the exact value "1" marks a visitor, so "true"
            // or "0" gives false.
            account.setVisitor("1".equals(visitor));
            account.setSk(sk);
            account.setAuthToken(authToken);
            account.setEmail(email);
            account.setUuid(uuid);
        }
        EntityResponse response = new EntityResponse();
        response.setData(account);
        return response;
    }
}
