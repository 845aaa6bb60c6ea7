/*
 * Builds and reads request query strings: it parses a URL's parameters into a map with UTF-8
 * decoding, appends encoded parameters to a URL, turns a map's values into a signature pair, and
 * fills a caller's map with device, app and platform fields.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.sdkplugin.UnionApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * URL parameters encoder/decoder.
 */
public class UrlParamUtils {

    /**
     * Reads the text after the first '?', or the whole string when there is none, and splits it on
     * '&' and then '='; "h?a=x%20y&b" gives a="x y" and b="". Only the piece between the first and
     * second '=' is kept, so "a=b=c" maps a to "b".
     */
    public static HashMap parseUrlParams(String url) {
        HashMap paramMap = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return paramMap;
        }
        String[] parts = url.split("[?]");
        String paramsStr = parts.length > 1 ? parts[1] : parts[0];
        parts = paramsStr.split("[&]");
        for (String pair : parts) {
            String[] keyVal = pair.split("[=]");
            if (keyVal.length > 1) {
                String v = keyVal[1];
                if (!TextUtils.isEmpty(v)) {
                    // A value that fails to decode, such as one with a stray '%', is kept raw.
                    try {
                        v = URLDecoder.decode(v, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Ignore
                    } catch (IllegalArgumentException e) {
                        // Ignore
                    }
                }
                paramMap.put(keyVal[0], v);
            } else {
                // Also covers "k=", because split drops the trailing empty piece, and an empty
                // pair from "&&", which maps "" to "".
                paramMap.put(keyVal[0], "");
            }
        }
        return paramMap;
    }

    public static HashMap parseParams(String url) {
        return parseUrlParams(url);
    }

    /**
     * Appends each entry with a non-null key as "&key=value", in the map's iteration order; if the
     * result has no '?', the first '&' becomes '?', so "/p" with k="a b" becomes "/p?k=a+b".
     */
    public static String appendParams(String url, Map params) {
        if (url == null || params == null) {
            return url;
        }

        String newUrl = url;
        for (Map.Entry pair : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) pair.getKey();
            String val = (String) pair.getValue();
            if (key != null) {
                newUrl = appendParam(newUrl, key, val);
            }
        }

        // If the URL itself already has an '&' but no '?', that earlier '&' is the one replaced.
        if (!newUrl.contains("?")) {
            newUrl = newUrl.replaceFirst("&", "?");
        }

        return newUrl;
    }


    /**
     * Both key and value are URL-encoded as UTF-8, and a null value becomes empty, giving "&k=".
     */
    private static String appendParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        String newKey = key;
        String newValue = "";
        try {
            newKey = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (value != null) {
            newValue = value;
            try {
                newValue = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        sb.append(url).append("&").append(newKey).append("=").append(newValue);

        return sb.toString();
    }


    /**
     * Collects every value in the map's iteration order, with null as "", and has Wave.getSign
     * compute a string from that list. The result is URL-decoded and returned after the fixed "s"
     * as a two-element array. A null map still yields a signature over an empty list.
     */
    public static String[] buildSignArgs(HashMap paramMap) {
        String wave = "s";
        ArrayList lstValue = new ArrayList();
        if (paramMap != null) {
            Set entrySet = paramMap.entrySet();
            for (Iterator it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                String val = (String) entry.getValue();
                if (val != null) {
                    lstValue.add(val);
                } else {
                    lstValue.add("");
                }
            }
        }

        String tmp = Wave.getSign(lstValue);
        try {
            tmp = java.net.URLDecoder.decode(tmp, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String[]{wave, tmp};
    }

    /**
     * Writes device, locale, network and timing fields into the given map, overwriting existing
     * keys. The version fields come from UnionApplication when SdkUtils.isSdkPlugin is true, and
     * from fixed constants otherwise.
     */
    public static void fillCommonParams(Context context, HashMap params) {
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("pkgName", context.getPackageName());
        params.put("locale", "zh_CN");
        params.put("ec", DeviceUtils.getEc());
        if (SdkUtils.isSdkPlugin(context)) {
            params.put("apkvercode", String.valueOf(UnionApplication.getVersionCode()));
            params.put("apkvername", String.valueOf(UnionApplication.getVersionName()));
        } else {
            params.put("sdkvercode", "625");
            params.put("sdkvername", String.valueOf("2.2.41"));
        }
        // Density is written as a float string, so a density of 3 gives "3.0".
        params.put("pixel", String.valueOf(context.getResources().getDisplayMetrics().density));
        params.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        params.put("adrvercode", String.valueOf(Build.VERSION.SDK_INT));
        params.put("adrvername", Build.VERSION.RELEASE);
        params.put("nt", DeviceUtils.getNetworkType(context));
    }

    /**
     * Fills a smaller field set for game requests; "_game" is appended to the source tag, so "pay"
     * gives "pay_game" and null gives "null_game".
     */
    public static void fillGameParams(Context context, String from, Map params) {
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("from", from + "_game");
        params.put("locale", "zh_CN");
        params.put("ec", DeviceUtils.getEc());
        params.put("verCode", SdkUtils.getAppVersionCode(context));
        params.put("androidVer", String.valueOf(Build.VERSION.SDK_INT));
    }
}
