/*
 * Turns the change-password JSON reply into an EntityResponse whose entity is a UserInfo carrying
 * the msg, openid and vivotoken values, which ChangePwdCallback.onSuccess reads.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePwdParser
  extends ResponseParser
{
  final ChangePwdPage page;

  ChangePwdParser(ChangePwdPage changePwdPage, Context context)
  {
	super(context);
    this.page = changePwdPage;
  }

  @Override
  protected final EntityResponse parseResponse(JSONObject jsonobject) throws JSONException
  {
    EntityResponse entityresponse = new EntityResponse();
    UserInfo userinfo = new UserInfo();
    // JSONObject.getString throws JSONException when a key is missing, so a reply that lacks any
    // of these three fields fails to parse.
    userinfo.setMessage(jsonobject.getString("msg"));
    userinfo.setOpenId(jsonobject.getString("openid"));
    userinfo.setVivoToken(jsonobject.getString("vivotoken"));
    entityresponse.setEntity(userinfo);
    return entityresponse;
  }
}
