/*
 * Parses the community info response into a new UserInfo that carries only the nickname and small
 * avatar from the "data" object. Without "data" the entity is an empty UserInfo rather than null,
 * so CommunityCommandCallback can always read it.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoParser extends ResponseParser {
   UserInfoParser(Context context) {
      super(context);
   }

   @Override
   protected final EntityResponse parseData(JSONObject jsonObject) throws JSONException {
      EntityResponse entityResponse = new EntityResponse();
      UserInfo userInfo = new UserInfo();
      if(jsonObject.has("data")) {
         // getJSONObject throws JSONException if "data" exists but is not an object.
         JSONObject jsonData = jsonObject.getJSONObject("data");
         String nickName = JsonUtils.getString(jsonData, "nickname");
         String smallavatar = JsonUtils.getString(jsonData, "smallAvatar");
         userInfo.setCommunityNickName(nickName);
         userInfo.setSmallAvatar(smallavatar);
      }

      entityResponse.setEntity(userInfo);
      return entityResponse;
   }
}
