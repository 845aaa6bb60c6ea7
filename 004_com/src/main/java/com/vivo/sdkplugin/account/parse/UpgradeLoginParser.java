/*
 * Parses an upgrade-login reply into a UserInfo marked as a visitor and wraps it in an
 * EntityResponse. Unlike the other login parsers it also keeps the pwd field and two integer
 * upgrade flags.
 */
package com.vivo.sdkplugin.account.parse;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * 升级登录返回结果解析
 */
public final class UpgradeLoginParser extends ResponseParser {
    public UpgradeLoginParser(Context context) {
        super(context);
    }

    @Override
    protected EntityResponse parse(JSONObject jsonData) {
        String id = JsonUtils.getString(jsonData, "id");
        String openid = JsonUtils.getString(jsonData, "openid");
        String sk = JsonUtils.getString(jsonData, "sk");
        // Both upgrade flags are stored as read, with no range check.
        int remindUpgrade = JsonUtils.getInt(jsonData, "isRemindUpgrade");
        int forceUpgrade = JsonUtils.getInt(jsonData, "isForceUpgrade");
        String name = JsonUtils.getString(jsonData, "name");
        String pwd = JsonUtils.getString(jsonData, "pwd");
        String uuid = JsonUtils.getString(jsonData, "uuid");
        String authToken = JsonUtils.getString(jsonData, "vivotoken");
        UserInfo account = new UserInfo();
        account.setId(id);
        account.setUuid(uuid);
        account.setName(name);
        account.setPwd(pwd);
        // Visitor is set to true whatever the reply holds; this reply has no visitor field to
        // read.
        account.setVisitor(true);
        account.setOpenid(openid);
        account.setSk(sk);
        account.setAuthToken(authToken);
        account.setForceUpgrade(forceUpgrade);
        account.setRemindUpgrade(remindUpgrade);
        EntityResponse response = new EntityResponse();
        response.setData(account);
        return response;
    }

}
