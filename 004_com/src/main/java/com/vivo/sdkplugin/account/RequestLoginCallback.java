/*
 * Handles the password-login response. It copies the typed name, password and nickname onto the
 * parsed user. It then either hands off to a verification page or continues to requestSubAccount.
 * On failure the server's error is reported together with the request user.
 */
package com.vivo.sdkplugin.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.HashMap;

final class RequestLoginCallback implements ResponseListener {
   final LoginCallback2 callback;
   final UserInfo loginUser;
   final LoginProgressListener listener;
   final Context context;
   final String packageName;
   final boolean isFirstLogin;

   RequestLoginCallback(LoginCallback2 callback, UserInfo loginUser, LoginProgressListener listener, Context context, String packageName, boolean isFirstLogin) {
      this.callback = callback;
      this.loginUser = loginUser;
      this.listener = listener;
      this.context = context;
      this.packageName = packageName;
      this.isFirstLogin = isFirstLogin;
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      if(this.callback != null) {
         this.callback.onLoginFailed(responseResult.getErrorMessage(), this.loginUser);
      }

   }

   @Override
   public final void onSuccess(EntityResponse response) {
      UserInfo responseUserInfo = (UserInfo)response.getEntity();
      // These values come from the request, so the verification page and the stored account keep
      // what the user entered.
      responseUserInfo.setUserName(this.loginUser.getUserName());
      responseUserInfo.setPassword(this.loginUser.getPassword());
      responseUserInfo.setNickName(this.loginUser.getNickName());
      // When verification is needed, the progress UI is ended first. The page then receives the
      // ids and credentials it needs to finish the login.
      if(responseUserInfo.needVerify()) {
         if(this.listener != null) {
            this.listener.onLoginProgressEnd();
         }

         HashMap extraData = new HashMap();
         extraData.put("openid", responseUserInfo.getMainOpenId());
         extraData.put("phonenum", responseUserInfo.getPhoneNum());
         extraData.put("loginCode", responseUserInfo.getLoginCode());
         extraData.put("name", responseUserInfo.getUserName());
         extraData.put("pwd", responseUserInfo.getPassword());
         extraData.put("nickname", responseUserInfo.getNickName());
         extraData.put("pageType", "7");
         // The context is cast to Activity, so this path requires the caller to have passed an
         // Activity.
         JumpUtils.jumpTo((Activity)this.context, 18, this.packageName, extraData, 102);
      } else {
         AccountUtils.requestSubAccount(this.context, this.packageName, responseUserInfo, this.callback, this.isFirstLogin);
      }

   }
}
