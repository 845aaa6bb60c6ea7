/*
 * Starts each account network flow through static methods: password login, guest login,
 * system-account login, sub-account listing, community info lookup, device info reporting and role
 * info reporting. Each method builds a HashMap of form fields, adds shared parameters through
 * UrlParamUtils, and hands the map to NetRequest with a response listener and a parser. The
 * listener classes carry the flow onward. All three login paths end in requestSubAccount, whose
 * SubAccountCallback stores the account list and reports through LoginCallback2. The class holds
 * no state of its own; loginForSysAccount2 reads saved ids from the "VivoBaseAccount" preferences.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.parse.AccountLoginParser;
import com.vivo.sdkplugin.account.parse.LoginInfoParser;
import com.vivo.sdkplugin.account.parse.SubAccountListParser;
import com.vivo.sdkplugin.account.parse.UpgradeLoginParser;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommunityInfoCallback;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.HashMap;

public final class AccountUtils {

   /**
    * The path depends on the auth token. If the user already has one, password login is skipped
    * and sub-accounts are requested at once. Without one, the account name and the password
    * encoded by PasswordUtils are posted to the login URL.
    */
   public static void login2(Context context, String pkgName, UserInfo requestLoginUserInfo, LoginProgressListener listener, LoginCallback2 callback, boolean firstLogin) {
      LogUtil.debug("AccountUtils", "login()--------登录的loginUserInfo： " + requestLoginUserInfo);
      if(!TextUtils.isEmpty(requestLoginUserInfo.getAuthToken())) {
         requestSubAccount(context, pkgName, requestLoginUserInfo, callback, firstLogin);
      } else {
         LogUtil.info("AccountUtils", "requestLogin, default.");
         HashMap map = new HashMap();
         String password = PasswordUtils.encode(requestLoginUserInfo.getPassword());
         map.put("pwd", password);
         map.put("e", "1");
         map.put("account", requestLoginUserInfo.getUserName());
         UrlParamUtils.fillGameParams(context, pkgName, map);
         // RequestLoginCallback receives the parsed UserInfo. It either opens a verification page
         // or moves on to requestSubAccount, so a password login reaches the sub-account step only
         // after that callback runs.
         NetRequest.request(context, 1, Constants.URL_LOGIN, map, new RequestLoginCallback(callback, requestLoginUserInfo, listener, context, pkgName, firstLogin), new AccountLoginParser(context));
      }

   }

   /**
    * Guest login sends only the shared game parameters. TempLoginCallback handles the parsed
    * result and also moves on to requestSubAccount.
    */
   public static void tempLogin2(Context context, String pkgName, LoginCallback2 callback, SsoLoginCallback ssoListener, boolean firstLogin) {
      LogUtil.debug("AccountUtils", "tempLogin()--------游客登录----- ");
      HashMap map = new HashMap();
      UrlParamUtils.fillGameParams(context, pkgName, map);
      NetRequest.request(context, 1, Constants.URL_TEMP_LOGIN, map, new TempLoginCallback(callback, ssoListener, context, pkgName, firstLogin), new UpgradeLoginParser(context));
   }

   /**
    * Before the request is sent, ids saved in preferences are copied onto userInfo, but only when
    * the saved openid equals the user's own openid. Each key is read first without a prefix and
    * then with the package name as prefix, for example "openid" and then
    * "com.example.game_openid".
    */
   public static void loginForSysAccount2(Context context, String pkgName, UserInfo userInfo, LoginCallback2 callback, boolean firstLogin) {
      SharedPreferences preferences = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
      if(preferences != null) {
         String openid = preferences.getString("openid", (String)null);
         if(TextUtils.isEmpty(openid)) {
            openid = preferences.getString(pkgName + "_openid", (String)null);
         }

         // If the saved openid is missing or belongs to a different account, userInfo keeps its
         // own values. Stored ids of another account are never applied.
         if(!TextUtils.isEmpty(openid) && openid.equals(userInfo.getOpenId())) {
            String mainAuthToken;
            // The variable first holds the saved main openid and is reused for the token below.
            if(TextUtils.isEmpty(mainAuthToken = preferences.getString("mainopenid", (String)null))) {
               mainAuthToken = preferences.getString(pkgName + "_mainopenid", (String)null);
            }

            // The main openid is replaced only when the saved value differs from the sub openid
            // and also from the main id the user already has.
            if(!TextUtils.isEmpty(mainAuthToken) && !mainAuthToken.equals(openid) && !mainAuthToken.equals(userInfo.getMainOpenId())) {
               userInfo.setMainOpenId(mainAuthToken);
            }

            mainAuthToken = preferences.getString("mainauthtoken", (String)null);
            if(TextUtils.isEmpty(mainAuthToken)) {
               mainAuthToken = preferences.getString(pkgName + "_mainauthtoken", (String)null);
            }

            // The saved main auth token is applied only when it differs from the user's current
            // auth token.
            if(!TextUtils.isEmpty(mainAuthToken) && !mainAuthToken.equals(userInfo.getAuthToken())) {
               userInfo.setMainAuthToken(mainAuthToken);
            }
         }
      }

      LogUtil.debug("AccountUtils", "loginForSysAccount()--------系统登录的userInfo： " + userInfo);
      HashMap map = new HashMap();
      map.put("openid", userInfo.getMainOpenId());
      map.put("authtoken", userInfo.getAuthToken());
      map.put("writeCookie", "0");
      UrlParamUtils.fillGameParams(context, pkgName, map);
      // This path uses sendRequest instead of request. SysAccountLoginCallback fills any empty
      // fields of the parsed user from userInfo and then requests the sub-accounts.
      NetRequest.sendRequest(context, Constants.URL_SYS_ACCOUNT_LOGIN, map, new SysAccountLoginCallback(userInfo, callback, context, pkgName, firstLogin), new LoginInfoParser(context));
   }

   /**
    * Final step shared by every login path. It posts the auth token and the main openid.
    * SubAccountCallback turns the parsed list into the stored accounts and the result passed to
    * the callback.
    */
   public static void requestSubAccount(Context context, String pkgName, UserInfo requestLoginUserInfo, LoginCallback2 callback, boolean firstLogin) {
      LogUtil.debug("AccountUtils", "requestSubAccount, requestLoginUserInfo: " + requestLoginUserInfo + ", firstLogin = " + firstLogin);
      HashMap map = new HashMap();
      map.put("vivotoken", requestLoginUserInfo.getAuthToken());
      map.put("openid", requestLoginUserInfo.getMainOpenId());
      UrlParamUtils.fillGameParams(context, pkgName, map);
      NetRequest.request(context, 0, Constants.URL_SUB_ACCOUNT, map, new SubAccountCallback(callback, requestLoginUserInfo, firstLogin, context, pkgName), new SubAccountListParser(context));
   }

   /**
    * Always replies to the client package through CommandServer. If a main openid exists, the
    * community service is queried. If userInfo is null or has no main openid, status "1" is sent
    * at once with no nickname or avatar, the same reply as a failed query.
    */
   public static void requestCommunityInfo(Context context, String pkgName, UserInfo userInfo) {
      if(userInfo != null && !TextUtils.isEmpty(userInfo.getMainOpenId())) {
         HashMap map = new HashMap();
         map.put("userId", userInfo.getMainOpenId());
         // Unlike the login calls, pkgName is not passed to the parameter filler here.
         UrlParamUtils.fillCommonParams(context, map);
         NetRequest.request(context, 0, Constants.URL_COMMUNITY_INFO, map, new CommunityCommandCallback(context, pkgName), new UserInfoParser(context));
      } else {
         CommunityInfoCallback communityInfoCallback = new CommunityInfoCallback();
         communityInfoCallback.setCommandParams("1", (String)null, (String)null);
         CommandServer.getInstance(context).sendCommandToClient(pkgName, communityInfoCallback);
      }

   }

   /**
    * Sends the plugin name, a fixed version code "1", the device IMEI and model, and the calling
    * package. The caller's AppInfoCallback is wrapped in AppInfoSuccessCallback.
    */
   public static void reportDeviceInfo(Context context, String pkgName, AppInfoCallback callback) {
      HashMap map = new HashMap();
      map.put("appName", "com.vivo.sdkplugin");
      map.put("verCode", "1");
      map.put("imei", DeviceUtils.getImei(context));
      map.put("model", Build.MODEL);
      map.put("p_n", pkgName);
      NetRequest.request(context, 0, Constants.URL_APP_INFO, map, new AppInfoSuccessCallback(callback), new AppInfoFailCallback(context));
   }

   /**
    * Posts role details for the account bound to pkgName. If the account or roleInfo is null,
    * nothing is sent; the case is only logged.
    */
   public static void reportRoleInfo2(Context context, String pkgName, VivoRoleInfo roleInfo) {
      UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(pkgName);
      if(userInfo == null) {
         LogUtil.debug("AccountUtils", "reportRoleInfo()  userinfo is null ....");
      } else if(roleInfo == null) {
         LogUtil.debug("AccountUtils", "reportRoleInfo()  roleInfo is null ....");
      } else {
         HashMap map = new HashMap();
         // Both the main and the sub openid are sent with the role. "time" is the wall-clock
         // milliseconds at the moment of the call.
         map.put("openid", userInfo.getMainOpenId());
         map.put("subopenid", userInfo.getOpenId());
         map.put("roleid", roleInfo.getRoleId());
         map.put("level", roleInfo.getRoleLevel());
         map.put("roleName", roleInfo.getRoleName());
         map.put("time", String.valueOf(System.currentTimeMillis()));
         map.put("p_n", pkgName);
         map.put("serviceArea", roleInfo.getServiceAreaID());
         map.put("serviceAreaName", roleInfo.getServiceAreaName());
         UrlParamUtils.fillGameParams(context, pkgName, map);
         NetRequest.request(context, 1, Constants.URL_REPORT_ROLE_INFO, map, new RoleInfoCallback(), new RoleInfoFailCallback(context));
      }
   }
}
