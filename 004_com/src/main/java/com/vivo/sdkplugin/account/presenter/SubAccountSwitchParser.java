/*
 * Parses the reply to a sub-account switch. It writes the reply's opentoken and msg into the
 * UserInfo given at construction and returns that same object as the response data, so the switch
 * response listener receives the updated user rather than a new one.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class SubAccountSwitchParser extends ResponseParser {

    final UserInfo userInfo;

    SubAccountSwitchParser(SubAccListPresenter subAccListPresenter, Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected EntityResponse parse(JSONObject object) {
        EntityResponse entityResponse = new EntityResponse();
        String newToken = JsonUtil.getString(object, "opentoken");
        String successMsg = JsonUtil.getString(object, "msg");
        // This is the same UserInfo instance held in the presenter's list, so that list entry gets
        // the new token as well.
        this.userInfo.setVivoToken(newToken);
        this.userInfo.setMessage(successMsg);
        entityResponse.setData(this.userInfo);
        return entityResponse;
    }
}
