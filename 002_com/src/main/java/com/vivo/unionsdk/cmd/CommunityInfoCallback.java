/*
 * Callback with code 20006 that carries a status string, nickname and avatar as named parameters.
 * When executed, it turns the status into a boolean and reports all three to the SdkCore
 * singleton.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

public class CommunityInfoCallback extends Callback {
   public CommunityInfoCallback() {
      super(20006);
   }

   /**
    * Stores the three values under the same keys that doExec reads back, so the key strings here
    * and there must match.
    */
   public void setCommandParams(String success, String nickname, String avatar) {
      this.addParam("success", success);
      this.addParam("communityNickname", nickname);
      this.addParam("communityAvatar", avatar);
   }

   @Override
   protected void doExec(Context context, boolean isRemote) {
      // "0" marks a successful request
      boolean succeeded = this.getParam("success").equals("0");
      // Any status other than "0" reaches SdkCore as false, while the nickname and avatar are
      // passed unchanged.
      SdkCore.getInstance().onCommunityInfoCallback(succeeded, this.getParam("communityNickname"), this.getParam("communityAvatar"));
   }
}
