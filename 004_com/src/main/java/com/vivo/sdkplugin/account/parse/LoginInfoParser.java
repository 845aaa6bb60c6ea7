/*
 * Converts the login interface reply into a UserInfo inside an EntityResponse. Each field is
 * copied only when it is non-empty, so an absent field keeps whatever default UserInfo gives it.
 * It also maps return code 441 to a localized message and leaves every other code to the base
 * parser.
 */
package com.vivo.sdkplugin.account.parse;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * 登录接口返回结果解析
 */
public final class LoginInfoParser extends ResponseParser {
	public LoginInfoParser(Context context) {
        super(context);
    }

    @Override
    protected EntityResponse parse(JSONObject jsonData) {
    	String openId = JsonUtils.getString(jsonData, "openid");
    	String mainOpenKey = JsonUtils.getString(jsonData, "sk");
    	String name = JsonUtils.getString(jsonData, "name");
    	String email = JsonUtils.getString(jsonData, "email");
    	String phone = JsonUtils.getString(jsonData, "phonenum");
    	String nickname = JsonUtils.getString(jsonData, "nickname");
    	String authToken = JsonUtils.getString(jsonData, "vivotoken");
    	String uuid = JsonUtils.getString(jsonData, "uuid");
    	UserInfo account = new UserInfo();
        if (!TextUtils.isEmpty(openId)) {
        	account.setOpenid(openId);
        }
        // The display name falls back from name to phone to email; for example, with name empty,
        // phonenum "p1" and email "e1" the name becomes "p1". If all three are empty, setName is
        // never called.
        if (!TextUtils.isEmpty(name)) {
        	account.setName(name);
        } else if (!TextUtils.isEmpty(phone)) {
        	account.setName(phone);
        } else if (!TextUtils.isEmpty(email)) {
        	account.setName(email);
        }
        if (!TextUtils.isEmpty(mainOpenKey)) {
        	account.setSk(mainOpenKey);
        }
        // Email and phone are still stored in their own fields, even when one of them was used as
        // the name above.
        if (!TextUtils.isEmpty(email)) {
        	account.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
        	account.setPhonenum(phone);
        }
        if (!TextUtils.isEmpty(nickname)) {
        	account.setNickname(nickname);
        }
        if (!TextUtils.isEmpty(authToken)) {
        	account.setAuthToken(authToken);
        }
        if (!TextUtils.isEmpty(uuid)) {
        	account.setUuid(uuid);
        }
        EntityResponse response = new EntityResponse();
        response.setData(account);
        return response;
    }

    /**
     * Only code 441 gets its own resource string, and retmsg is ignored for it; every other code,
     * together with its retmsg, goes to the base method unchanged.
     */
    @Override
	protected String getErrorMessage(int retcode, String retmsg) {
        switch (retcode) {
            case 441:
                return ResourceUtil.getString("vivo_system_account_login_overdue");

            default:
                return super.getErrorMessage(retcode, retmsg);
        }
    }
}
