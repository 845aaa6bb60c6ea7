/*
 * Builds named cookie values describing the device, the host package and, when one is held for the
 * given package, its signed-in account. Each value is then written as a cookie for the url with
 * path / and the cookie store is synced. Account values and their derived digests are filled only
 * when an account exists; otherwise those keys are written as null. putEncryptedSign runs last on
 * the account branch, so its signature covers values already placed in the map.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.vivo.wave.WaveSigner;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.Wave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebCookieHelper {
  /**
   * Keys whose values feed the vvc_s signature; a key absent from the map is skipped rather than
   * signed as null.
   */
  private static List<String> cookieKeys = new ArrayList<String>();

  static {
    cookieKeys.add("vvc_model");
    cookieKeys.add("vvc_u");
    cookieKeys.add("vvc_imei");
    cookieKeys.add("vvc_openid");
    cookieKeys.add("vvc_r");
    cookieKeys.add("vvc_elapsedtime");
  }

  // Signs the values of the keys in cookieKeys and stores the result under "vvc_s".
  private static void putEncryptedSign(Context context, Map<String, String> arrayMap) {
    // A null context or empty map adds nothing, so vvc_s is then not set.
    if (context != null && arrayMap.size() > 0) {
      HashMap<String, String> cookieMap = new HashMap<String, String>();
      for (String key : cookieKeys) {
        String value = (String) arrayMap.get(key);
        if (value != null) {
          cookieMap.put(key, value);
        }
      }

      String signature = WaveSigner.buildSignature(context, cookieMap);

      arrayMap.put("vvc_s", signature);
    }
  }

  public static void setCookies(Context context, String url, String aPkgName) {
    // A null or empty url leaves all cookies untouched.
    if (TextUtils.isEmpty(url)) {
      return;
    } else {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);

      String imei = DeviceUtils.getImei(context);
      String model = Build.MODEL;
      // Time since boot, independent of the wall clock.
      long l = SystemClock.elapsedRealtime();
      int appVer;
      HashMap<String, String> cookieMap = new HashMap<String, String>();
      cookieMap.put("vvc_imei", Constants.encode(imei));
      cookieMap.put("vvc_model", Constants.encode(model));
      cookieMap.put("vvc_elapsedtime", Constants.encode(String.valueOf(l)));
      cookieMap.put("vvc_cs", Constants.encode("0"));
      cookieMap.put("vvc_u", Constants.encode(DeviceUtils.getDeviceIdentifier()));
      cookieMap.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
      cookieMap.put("vvc_an", Build.VERSION.RELEASE);

      // Non-standalone mode reports a fixed package name and app version; standalone reports the
      // host app's own package and its version code.
      if (!SdkUtils.isStandalone(context)) {
        cookieMap.put("vvc_pn", "com.vivo.sdkplugin.sdk");
        cookieMap.put("vvc_origin", "0");
        appVer = 625;
      } else {
        cookieMap.put("vvc_pn", context.getPackageName());
        cookieMap.put("vvc_origin", "1");
        appVer = SdkUtils.getVersionCode(context, context.getPackageName());
      }

      cookieMap.put("vvc_app_version", String.valueOf(appVer));
      cookieMap.put("vvc_pkgName", aPkgName);
      cookieMap.put("vvc_sdkversion", SdkUtils.getSdkVersion(context));
      cookieMap.put("vvc_appid", AccountStore.getAppId(context, aPkgName));
      UserInfo accountByClient = AccountManager2.getInstance().getAccountByClient(aPkgName);
      cookieMap.put("vvc_status", accountByClient != null ? "1" : "0");
      if (accountByClient != null) {
        String openId = accountByClient.getOpenId();
        // openId falls back to the alternate id and then the fallback id, and can still be empty
        // if all three are.
        if (TextUtils.isEmpty(openId)) {
          openId = accountByClient.getAltOpenId();
        }
        if (TextUtils.isEmpty(openId)) {
          openId = accountByClient.getFallbackOpenId();
        }

        cookieMap.put("vvc_p", Constants.encode(openId));
        String has = "1";

        String uniToken = accountByClient.getToken();
        // Without a token the openId stands in and vvc_has becomes 0, so vvc_k then digests openId
        // joined to itself, e.g. "abc" gives the digest of "abcabc".
        if (TextUtils.isEmpty(uniToken)) {
          uniToken = openId;
          has = "0";
        }

        String uniOpenId = accountByClient.getUnionOpenId();
        String showPhoneNum = accountByClient.getShowPhoneNum();
        ArrayList gamek = new ArrayList();
        gamek.add(String.valueOf(appVer));
        gamek.add(Constants.encode(uniOpenId));
        gamek.add(aPkgName);
        gamek.add(Constants.encode(showPhoneNum));

        cookieMap.put("vvc_gamek", Wave.sign(gamek));
        cookieMap.put("vvc_has", Constants.encode(has));
        cookieMap.put("vvc_q", Constants.encode(uniToken));
        cookieMap.put("vvc_openid", Constants.encode(uniOpenId));
        cookieMap.put("vvc_r", Constants.encode(showPhoneNum));
        cookieMap.put("vvc_k", Wave.digest(openId + uniToken));
        // Must follow the puts above, since it reads vvc_openid, vvc_r, vvc_u and the device keys;
        // run earlier, those values would be skipped from the signature.
        putEncryptedSign(context, cookieMap);
      } else {
        // With no account, the concatenation below writes these as the text "null", overwriting
        // same-named cookies at path / left from an earlier account.
        cookieMap.put("vvc_p", null);
        cookieMap.put("vvc_has", null);
        cookieMap.put("vvc_q", null);
        cookieMap.put("vvc_openid", null);
        cookieMap.put("vvc_r", null);
        cookieMap.put("vvc_k", null);
        cookieMap.put("vvc_gamek", null);
        cookieMap.put("vvc_s", null);
      }

      // HashMap order is unspecified, so cookies are set in no fixed order; path=/ makes each
      // apply to every path on the url's host.
      for (Map.Entry<String, String> es : cookieMap.entrySet()) {
        String key = es.getKey();
        String value = es.getValue();
        cookieManager.setCookie(url, key + "=" + value + ";path=/;");
      }
      // Asks the legacy sync manager to persist the cookies just set.
      CookieSyncManager.getInstance().sync();
    }
  }
}
