/*
 * Turns the result of the community info request into a CommunityInfoCallback command sent to the
 * client package through CommandServer. On success it sends status "0" with the parsed nickname
 * and small avatar. On failure it sends "1" with both null, the same reply requestCommunityInfo
 * gives when no user id is available.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommunityInfoCallback;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class CommunityCommandCallback implements ResponseListener {
   final Context context;
   final String packageName;

   CommunityCommandCallback(Context context, String packageName) {
      this.context = context;
      this.packageName = packageName;
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      CommunityInfoCallback communityInfoCallback = new CommunityInfoCallback();
      communityInfoCallback.setCommandParams("1", (String)null, (String)null);
      CommandServer.getInstance(this.context).sendCommandToClient(this.packageName, communityInfoCallback);
   }

   @Override
   public final void onSuccess(EntityResponse response) {
      // The entity is the UserInfo built by UserInfoParser. Its nickname and avatar stay unset
      // when the response had no "data" object.
      UserInfo userInfo = (UserInfo)response.getEntity();
      String nick = userInfo.getCommunityNickName();
      String smallAvatr = userInfo.getSmallAvatar();
      CommunityInfoCallback communityInfoCallback = new CommunityInfoCallback();
      communityInfoCallback.setCommandParams("0", nick, smallAvatr);
      CommandServer.getInstance(this.context).sendCommandToClient(this.packageName, communityInfoCallback);
   }
}
