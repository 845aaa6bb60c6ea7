/*
 * Turns the JSON reply to a BindPhonePage request into the data BindResultCallback casts, choosing
 * the shape from the page's pageType at the moment of parsing. Types 1, 3, 4 and 6 get the msg
 * string, types 2 and 5 a map with msg and pcode, and type 7 a new UserInfo built from the reply's
 * account fields.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;

import java.util.HashMap;

import org.json.JSONObject;

final class BindResultParser extends com.vivo.unionsdk.network.ResponseParser {

    final BindPhonePage owner;

    BindResultParser(BindPhonePage bindPhonePage, Context context) {
        super(context);
        this.owner = bindPhonePage;
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject object) {
        EntityResponse response = new EntityResponse();
        switch (this.owner.pageType) {
            case 1:
            case 3:
            case 4:
            case 6:
                // Only msg is kept for these types; the success toast in the callback ignores it,
                // since each of them has a fixed string there.
                response.setData(JsonUtils.getString(object, "msg"));
                break;
            case 2:
            case 5:
                HashMap msgMap = new HashMap();
                msgMap.put("msg", JsonUtils.getString(object, "msg"));
                msgMap.put("pcode", JsonUtils.getString(object, "pcode"));
                response.setData((Object) msgMap);
                break;
            case 7:
                String id = JsonUtils.getString(object, "id");
                String openid = JsonUtils.getString(object, "openid");
                String sk = JsonUtils.getString(object, "sk");
                String visitorFlag = JsonUtils.getString(object, "visitor");
                String name = JsonUtils.getString(object, "name");
                String email = JsonUtils.getString(object, "email");
                String phoneNum = JsonUtils.getString(object, "phonenum");
                String uuid = JsonUtils.getString(object, "uuid");
                String vivoToken = JsonUtils.getString(object, "vivotoken");
                UserInfo userInfo = new UserInfo();
                userInfo.setOpenId(openid);
                userInfo.setPhoneNum(phoneNum);
                userInfo.setId(id);
                userInfo.setName(name);
                boolean visitor = false;
                // visitor is true only when the field is exactly "1"; any other value, null
                // included, gives false.
                if("1".equals(visitorFlag)) {
                    visitor = true;
                }
                userInfo.setVisitor(visitor);
                userInfo.setSk(sk);
                userInfo.setVivoToken(vivoToken);
                userInfo.setEmail(email);
                userInfo.setUuid(uuid);
                response.setData(userInfo);
                break;
            // Any other pageType returns a response with no data set.
            default:
                break;
        }
        return response;
    }
}
