/*
 * Handles the guest-login response. On failure there is no request user, so the error is reported
 * with null, and the SSO listener is told the flow has finished. On success the listener is told
 * it has finished only when the returned main openid is already stored. The flow then always
 * continues to requestSubAccount.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class TempLoginCallback implements ResponseListener {
   final LoginCallback2 callback;
   final SsoLoginCallback tempListener;
   final Context context;
   final String packageName;
   final boolean isFirstLogin;

   TempLoginCallback(LoginCallback2 callback, SsoLoginCallback tempListener, Context context, String packageName, boolean isFirstLogin) {
      this.callback = callback;
      this.tempListener = tempListener;
      this.context = context;
      this.packageName = packageName;
      this.isFirstLogin = isFirstLogin;
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      if(this.callback != null) {
         this.callback.onLoginFailed(responseResult.getErrorMessage(), (UserInfo)null);
      }

      if(this.tempListener != null) {
         this.tempListener.onFinished();
      }

   }

   @Override
   public final void onSuccess(EntityResponse response) {
      UserInfo loginUserInfo = (UserInfo)response.getEntity();
      String openid = loginUserInfo.getMainOpenId();
      // For a guest account not yet stored, onFinished is not called here.
      if(AccountManager2.getInstance().getAccount(openid) != null && this.tempListener != null) {
         this.tempListener.onFinished();
      }

      AccountUtils.requestSubAccount(this.context, this.packageName, loginUserInfo, this.callback, this.isFirstLogin);
   }
}
