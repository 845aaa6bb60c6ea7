package com.vivo.unionsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.vivo.sdkplugin.account.UserInfo;

/** Facts about the running app and the device it runs on. {@link ApkUtil} is the same class. */
public class SdkUtils {

    /** The plugin app's package: the SDK runs inside it, or inside a game beside it. */
    public static final String PLUGIN_PKG = "com.vivo.sdkplugin";
    /** The SDK's version, as the request parameters report it. */
    static final String SDK_VERSION = "625";

    // which app the SDK runs in
    public static boolean isSdkApp(Context context) {
        return PLUGIN_PKG.equals(context.getPackageName());
    }

    public static boolean isSdkPlugin(Context context) {
        return isSdkApp(context);
    }

    public static boolean isPluginApp(Context context) {
        return isSdkApp(context);
    }

    public static boolean isRunningInPlugin(Context context) {
        return isSdkApp(context);
    }

    /** Inside a game, with no plugin app beside it. */
    public static boolean isStandalone(Context context) {
        return !isSdkApp(context) && !isAppInstalled(context, PLUGIN_PKG);
    }

    /** The plugin app can be upgraded from the SDK only when the plugin app is installed. */
    public static boolean isUpgradeSupported(Context context) {
        return isAppInstalled(context, PLUGIN_PKG);
    }

    /** Whether this app has an account logged in: the "origin" request parameter. */
    public static boolean isLogined(Context context) {
        return !TextUtils.isEmpty(sdkPrefs(context).getString("prefs.LastLogin." + context.getPackageName(), null));
    }

    /** {@link SdkPrefs}' file, read here without the client link SdkPrefs carries. */
    private static SharedPreferences sdkPrefs(Context context) {
        return context.getSharedPreferences("prefs_vivounionsdk", Context.MODE_PRIVATE);
    }

    public static boolean isOrigin(Context context) {
        return isLogined(context);
    }

    public static boolean isContextAvailable(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    // versions
    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        return getPackageInfo(context, pkgName) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code of an installed package, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info == null ? -1 : info.versionCode;
    }

    /** This app's version code, as the request params carry it. */
    public static String getVersionCode(Context context) {
        return String.valueOf(getVersionCode(context, context.getPackageName()));
    }

    public static int getPackageVersionCode(Context context, String pkgName) {
        return getVersionCode(context, pkgName);
    }

    public static String getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? null : info.versionName;
    }

    // screen and windows
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The window type of a view floating over other apps. */
    public static int getWindowType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static int getOverlayType() {
        return getWindowType();
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hasSmsPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadSms(Context context) {
        return hasSmsPermission(context);
    }

    // accounts
    public static String getUuid(UserInfo userInfo) {
        return userInfo == null ? "" : userInfo.getUuid();
    }

    /** The auth token of the main account last logged in for a game. */
    public static String getAuthToken(Context context, String pkgName) {
        UserInfo info = UserInfo.fromJsonObject(JsonUtils.parseJson(
                sdkPrefs(context).getString("prefs.loginedMainInfo." + pkgName, null)));
        return info == null ? "" : info.getMainAuthToken();
    }

    // values
    public static String getCursorString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static boolean parseBoolean(String value, boolean def) {
        return TextUtils.isEmpty(value) ? def : Boolean.parseBoolean(value) || "1".equals(value);
    }

    public static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String value, boolean def) {
        return parseBoolean(value, def);
    }

    public static int getInt(String value, int def) {
        return parseInt(value, def);
    }

    public static long getLong(String value, long def) {
        return parseLong(value, def);
    }
}
