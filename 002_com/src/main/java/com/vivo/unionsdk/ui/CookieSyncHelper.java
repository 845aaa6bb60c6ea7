/*
 * Writes device, app and account values as cookies for one URL, so pages loaded from it can read
 * them. setCookies fills a map with device data and app identity. When an account is logged in for
 * the app key, it also adds account fields, derived hashes and a signature from addSignature. Each
 * entry then becomes a cookie with path /, and the cookie store is synced. With no account, the
 * account keys are still written, with null values.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.vivo.md5.Wave;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.wave.WaveSigner;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CookieSyncHelper {
    /**
     * Keys that addSignature signs, looked up in the cookie map; any key missing from the map is
     * skipped.
     */
    private static List signKeys;

    static {
        signKeys = new ArrayList();
        signKeys.add("vvc_model");
        signKeys.add("vvc_u");
        signKeys.add("vvc_imei");
        signKeys.add("vvc_openid");
        signKeys.add("vvc_r");
        signKeys.add("vvc_elapsedtime");
    }

    private static void addSignature(Context context, Map params) {
        // With no context or an empty map, no vvc_s entry is added.
        if (context == null || params.size() <= 0) {
            return;
        }
        HashMap keyValues = new HashMap();
        Iterator localItr = signKeys.iterator();
        while (localItr.hasNext()) {
            String key = (String) localItr.next();
            String value = (String) params.get(key);
            if (value == null)
                continue;
            keyValues.put(key, value);
        }
        // The signed values are read back from the same map, so they are the ones setCookies has
        // already URL-encoded.
        String sign = WaveSigner.buildSignature(context, keyValues);
        params.put("vvc_s", sign);
    }

    public static void setCookies(Context context, String cookieUrl, String appKey) {
        // For an empty or null URL nothing is written, and setAcceptCookie is not called either.
        if (TextUtils.isEmpty(cookieUrl)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String imei = DeviceUtils.getImei(context);
        String mode = Build.MODEL;
        long elapsedTime = SystemClock.elapsedRealtime();
        HashMap vvcMap = new HashMap();
        vvcMap.put("vvc_imei", UrlUtils2.urlEncode(imei));
        vvcMap.put("vvc_model", UrlUtils2.urlEncode(mode));
        vvcMap.put("vvc_elapsedtime", UrlUtils2.urlEncode(String.valueOf(elapsedTime)));
        vvcMap.put("vvc_cs", UrlUtils2.urlEncode("0"));
        vvcMap.put("vvc_u", UrlUtils2.urlEncode(DeviceUtils.getUniqueId()));
        vvcMap.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
        vvcMap.put("vvc_an", Build.VERSION.RELEASE);

        int appVersion = 0;
        // Outside standalone mode a fixed package name and a fixed app version of 621 are
        // reported; in standalone mode it reports the host package and its real version code.
        if (!ApkUtil.isStandalone(context)) {
            vvcMap.put("vvc_pn", "com.vivo.sdkplugin.sdk");
            vvcMap.put("vvc_origin", "0");
            appVersion = 621;
        } else {
            vvcMap.put("vvc_pn", context.getPackageName());
            vvcMap.put("vvc_origin", "1");
            appVersion = ApkUtil.getVersionCode(context, context.getPackageName());
        }
        vvcMap.put("vvc_app_version", String.valueOf(appVersion));
        vvcMap.put("vvc_pkgName", appKey);
        vvcMap.put("vvc_sdkversion", ApkUtil.getSdkVersion(context));
        vvcMap.put("vvc_appid", SdkCore.getAppId(context, appKey));
        UserInfo info = AccountManager2.getInstance().getAccount(appKey);
        vvcMap.put("vvc_status", info != null ? "1" : "0");
        if (info != null) {
            // The display name falls back from account name to phone number to email.
            String p = info.getAccountName();
            if (TextUtils.isEmpty(p)) {
                p = info.getPhoneNumber();
            }
            if (TextUtils.isEmpty(p)) {
                p = info.getEmail();
            }
            vvcMap.put("vvc_p", UrlUtils2.urlEncode(p));
            String hasq = "1";
            String q = info.getNickName();
            // Example: an empty nickname and p = abc give q = abc and vvc_has 0, so vvc_k hashes
            // abcabc.
            if (TextUtils.isEmpty(q)) {
                q = p;
                hasq = "0";
            }
            String o = info.getOpenId();
            String r = info.getAuthToken();

            ArrayList list = new ArrayList();
            // vvc_gamek hashes the app version, the encoded open id, the app key and the encoded
            // token, in that order.
            list.add(String.valueOf(appVersion));
            list.add(UrlUtils2.urlEncode(o));
            list.add(appKey);
            list.add(UrlUtils2.urlEncode(r));
            String gameK = Wave.hashList(list);
            vvcMap.put("vvc_gamek", gameK);
            vvcMap.put("vvc_has", UrlUtils2.urlEncode(hasq));
            vvcMap.put("vvc_q", UrlUtils2.urlEncode(q));
            // The signature call below must stay after these puts, because addSignature reads
            // vvc_openid and vvc_r back from the map.
            vvcMap.put("vvc_openid", UrlUtils2.urlEncode(o));
            vvcMap.put("vvc_r", UrlUtils2.urlEncode(r));
            // p is the original value, not url-encoded here
            vvcMap.put("vvc_k", Wave.hash(p + q));
            // add signature
            addSignature(context, vvcMap);
        } else {
            // A null value is joined into the cookie string as the text null.
            vvcMap.put("vvc_p", null);
            vvcMap.put("vvc_has", null);
            vvcMap.put("vvc_q", null);
            vvcMap.put("vvc_openid", null);
            vvcMap.put("vvc_r", null);
            vvcMap.put("vvc_k", null);
            vvcMap.put("vvc_gamek", null);
            vvcMap.put("vvc_s", null);
        }

        // HashMap order is unspecified, so the order in which cookies are set is not fixed.
        Iterator localItr = vvcMap.entrySet().iterator();
        while (localItr.hasNext()) {
            Map.Entry entry = (Map.Entry) localItr.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String cookieValue = key + "=" + value + ";path=/;";
            cookieManager.setCookie(cookieUrl, cookieValue);
        }
        // CookieSyncManager.getInstance needs an earlier CookieSyncManager.createInstance call,
        // otherwise it throws IllegalStateException.
        CookieSyncManager.getInstance().sync();
    }
}
