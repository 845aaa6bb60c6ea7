/*
 * Turns the sub-account list into the stored accounts. The openid of the first entry identifies
 * the main account: either the login user or an account AccountManager2 already knows. Entries
 * with that openid are merged into the main account with its main openid cleared; every other
 * entry gets the main openid set. The list replaces the stored accounts through restoreAccounts.
 * The entry marked as current goes to onLoginSuccess, and a login report follows on first login.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseParser;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

final class SubAccountCallback implements ResponseListener {
   final LoginCallback2 callback;
   final UserInfo loginUser;
   final boolean isFirstLogin;
   final Context context;
   final String packageName;

   SubAccountCallback(LoginCallback2 callback, UserInfo loginUser, boolean isFirstLogin, Context context, String packageName) {
      this.callback = callback;
      this.loginUser = loginUser;
      this.isFirstLogin = isFirstLogin;
      this.context = context;
      this.packageName = packageName;
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      if(this.callback != null) {
         this.callback.onLoginFailed(responseResult.getErrorMessage(), this.loginUser);
      }

   }

   @Override
   public final void onSuccess(EntityResponse response) {
      ArrayList returnUserInfoList = (ArrayList)response.getEntity();
      ArrayList userInfoList = new ArrayList();
      UserInfo loginUserInfo = null;
      if(returnUserInfoList != null && returnUserInfoList.size() > 0) {
         UserInfo firstSubUserInfo = (UserInfo)returnUserInfoList.get(0);
         UserInfo mainUserInfo;
         // Example: if the login user has openid A, a list [A, B] makes the login user the main
         // account. A list starting with C instead looks up C in AccountManager2.
         if(this.loginUser.getOpenId().equals(firstSubUserInfo.getOpenId())) {
            mainUserInfo = this.loginUser;
         } else {
            mainUserInfo = AccountManager2.getInstance().getAccount(firstSubUserInfo.getOpenId());
         }

         // If the main account cannot be found, the localized "login again" error is reported and
         // nothing is stored.
         if(mainUserInfo == null) {
            LogUtil.error("AccountUtils", "requestSubAccount error, mainUserInfo is null, requestLoginUserInfo = " + this.loginUser + ", firstSubUserInfo.getOpenId() = " + firstSubUserInfo.getOpenId());
            if(this.callback != null) {
               this.callback.onLoginFailed(ResourceUtil.getString("vivo_login_error_login_again"), this.loginUser);
            }

            return;
         }

         String mainAccountPwd = this.loginUser.getPassword();
         // The password from the request is kept on the main account. An empty request password
         // leaves the main account's own password unchanged.
         if(!TextUtils.isEmpty(mainAccountPwd)) {
            mainUserInfo.setPassword(mainAccountPwd);
         }

         String mainOpenId = mainUserInfo.getOpenId();
         int subCount = returnUserInfoList.size();

         for(int i = 0; i < subCount; ++i) {
            UserInfo subUserInfo = (UserInfo)returnUserInfoList.get(i);
            if(mainOpenId.equals(subUserInfo.getOpenId())) {
               mainUserInfo.copySubAccountInfo(subUserInfo);
               // A null main openid marks the main account itself, while sub-accounts point to it.
               // Example: with main A and entries [A, B], A ends with a null main openid and B
               // with main openid A.
               mainUserInfo.setMainOpenId((String)null);
               userInfoList.add(mainUserInfo);
               // If several entries are flagged as current, the last one in the list wins.
               if(subUserInfo.isCurrentLogin()) {
                  loginUserInfo = mainUserInfo;
               }
            } else {
               subUserInfo.setMainOpenId(mainOpenId);
               userInfoList.add(subUserInfo);
               if(subUserInfo.isCurrentLogin()) {
                  loginUserInfo = subUserInfo;
               }
            }
         }
      }

      // This also runs when the list is null or empty; restoreAccounts then receives an empty
      // list.
      AccountManager2.getInstance().restoreAccounts(userInfoList);
      // Falls back to the stored account for the request openid. The result can still be null, and
      // onLoginSuccess is then called with null.
      if(loginUserInfo == null) {
         loginUserInfo = AccountManager2.getInstance().getAccount(this.loginUser.getOpenId());
      }

      if(this.callback != null) {
         this.callback.onLoginSuccess(loginUserInfo, userInfoList);
      }

      // The login report is sent only on first login and only when a user was resolved. It has no
      // listener or parser, so its outcome is ignored.
      if(this.isFirstLogin) {
         Context context = this.context;
         String packageName = this.packageName;
         if(loginUserInfo != null) {
            HashMap parameters = new HashMap();
            parameters.put("model", Build.MODEL);
            parameters.put("imei", DeviceUtils.getImei(context));
            parameters.put("e_t", String.valueOf(System.currentTimeMillis()));
            parameters.put("p_n", packageName);
            parameters.put("verCode", SdkUtils.getVersionCode(context));
            parameters.put("openid", loginUserInfo.getMainOpenId());
            parameters.put("subopenid", loginUserInfo.getOpenId());
            NetRequest.sendRequest(context, Constants.URL_REPORT_LOGIN, parameters, (ResponseListener)null, (ResponseParser)null);
         }

      }
   }
}
