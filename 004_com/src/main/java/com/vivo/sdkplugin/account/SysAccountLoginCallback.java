/*
 * Completes the system-account login. Each field the server left empty on the parsed user is
 * filled from the request user, then the flow continues to requestSubAccount. On failure the error
 * is reported with the request user.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class SysAccountLoginCallback implements ResponseListener {
   final UserInfo loginUser;
   final LoginCallback2 callback;
   final Context context;
   final String packageName;
   final boolean isFirstLogin;

   SysAccountLoginCallback(UserInfo loginUser, LoginCallback2 callback, Context context, String packageName, boolean isFirstLogin) {
      this.loginUser = loginUser;
      this.callback = callback;
      this.context = context;
      this.packageName = packageName;
      this.isFirstLogin = isFirstLogin;
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      LogUtil.debug("AccountUtils", "loginForSysAccount(), Fail, userInfo： " + this.loginUser);
      if(this.callback != null) {
         this.callback.onLoginFailed(responseResult.getErrorMessage(), this.loginUser);
      }

   }

   @Override
   public final void onSuccess(EntityResponse response) {
      UserInfo loginUserInfo = (UserInfo)response.getEntity();
      if(TextUtils.isEmpty(loginUserInfo.getUserName())) {
         loginUserInfo.setUserName(this.loginUser.getUserName());
      }

      if(TextUtils.isEmpty(loginUserInfo.getOpenId())) {
         // The request was made with the user's main openid and auth token. Those values therefore
         // fill the parsed user's openid and main auth token when the response lacks them.
         loginUserInfo.setOpenId(this.loginUser.getMainOpenId());
      }

      if(TextUtils.isEmpty(loginUserInfo.getUuid())) {
         loginUserInfo.setUuid(this.loginUser.getUuid());
      }

      if(TextUtils.isEmpty(loginUserInfo.getMainAuthToken())) {
         loginUserInfo.setMainAuthToken(this.loginUser.getAuthToken());
      }

      if(TextUtils.isEmpty(loginUserInfo.getLoginType())) {
         loginUserInfo.setLoginType(this.loginUser.getLoginType());
      }

      LogUtil.debug("AccountUtils", "loginForSysAccount(), Succ, userInfo： " + this.loginUser);
      // The merged user, not the request user, continues to the sub-account step.
      AccountUtils.requestSubAccount(this.context, this.packageName, loginUserInfo, this.callback, this.isFirstLogin);
   }
}
