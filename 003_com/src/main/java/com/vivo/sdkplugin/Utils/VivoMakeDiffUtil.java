/*
 * Decides whether the running app is the union APK, meaning its package name equals
 * UNION_APK_PKG_NAME, and routes each operation to the matching path. Most helpers call isUnionAPK
 * first. On the union APK path they read or write game data through BBKAccountManager or hand off
 * to SendGameInfoManager. On the SDK path they use the host's own package name or call
 * VivoAccountManager directly, and several helpers simply do nothing there. The class holds only
 * constants, and helpers that need BBKAccountManager build a new one on every call.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * 联运包和SDK的区分类
 */
public class VivoMakeDiffUtil {
    public static final String TAG = "VivoMakeDiffUtil";
    public static final String UNION_APK_PKG_NAME = "com.vivo.sdkplugin";//联运包包名

    /**
     * In the union APK the context's package is this plugin itself, so the game's package name has
     * to come from BBKAccountManager instead.
     */
    public static String getPackageName(Context context) {
        if (isUnionAPK(context)) {
            BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
            return bbkAccountManager.getGamePackageName();
        } else {
            return context.getPackageName();
        }
    }

    /**
     * In the union APK the listener is wrapped in ActivityCheckUpdateListener and a union update
     * check starts. Otherwise the listener is told at once with showUpdateDialog(false). A null
     * listener is only logged.
     */
    public static void checkUpdate(Context context, final VivoCkApkUpdateManager.OnCheckUpdateListener listener) {
        VivoLog.i(TAG, "6666666666666666666");
        if (isUnionAPK(context)) {
            VivoCkApkUpdateManager updateManager = new VivoCkApkUpdateManager(context, new ActivityCheckUpdateListener(context, listener));
            updateManager.checkUnionApkUpdate();
        } else {
            if (listener != null) {
                listener.showUpdateDialog(false);
            } else {
                VivoLog.e(TAG, "--------checkUpdateListener is null---------");
            }
        }
    }

    /**
     * Only the union APK changes orientation. Any stored value other than
     * Configuration.ORIENTATION_PORTRAIT, including undefined ones, becomes landscape.
     */
    public static void setOritation(Activity context) {
        if(isUnionAPK(context)){
            BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
            int orientation = bbkAccountManager.getOrientation();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            VivoLog.e(TAG, "当前游戏包名： " + bbkAccountManager.getGamePackageName() + " 方向是: " + orientation);
        }
    }

    /**
     * Outside the union APK this is a no-op. The pay, single-pay and recharge senders below follow
     * the same pattern.
     */
    public static void startServiceCancelForceUpdate(Context context) {
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceCancelForceUpdate(context);
        }
    }

    /**
     * Only this cancel has an SDK-side branch: there VivoAccountManager is told directly instead
     * of going through a service.
     */
    public static void startServiceCancelLogin(Context context) {
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceCancelLogin(context);
        } else {
            VivoAccountManager vivoAccountManager = VivoAccountManager.getInstance(context);
            vivoAccountManager.vivoAccountLoginCancled();
        }
    }

    public static void startServiceSendPayInfo(Context context) {
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceSendPayInfo(context);
        }
    }

    public static void startServiceSendSinglePayInfo(Context context) {
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceSendSinglePayInfo(context);
        }
    }

    public static void startServiceSendRechargeInfo(Context context) {
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceSendRechargeInfo(context);
        }
    }

    /**
     * These first steps run in both modes: the assist service starts and the game-killed flag is
     * cleared before branching. On the SDK path, login uses the account number, openId and token
     * stored in BBKAccountManager.
     */
    public static void startServiceSendGameInfo(Context context) {
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        VivoAccountManager.startAssistService(context);
        bbkAccountManager.setGameKilled(false);
        if (isUnionAPK(context)) {
            SendGameInfoManager.startServiceSendGameInfo(context);
        } else {
            VivoAccountManager vivoAccountManager = VivoAccountManager.getInstance(context);
            vivoAccountManager.vivoAccountLogin(bbkAccountManager.getAccountNum(), bbkAccountManager.getOpenId(), bbkAccountManager.getToken());
        }
    }

    /**
     * Only outside the union APK does this add the pwd and time columns to accountinfo, and the
     * version arguments are not read. If the first ALTER throws, for example because the column
     * already exists, the exception is logged and the second ALTER never runs.
     */
    public static void onDBUpdate(Context context, final SQLiteDatabase db,
                                  final int oldVersion, final int newVersion) {
        if (!isUnionAPK(context)) {
            String sql = "ALTER TABLE accountinfo add column pwd varchar[50] ";
            String time = "ALTER TABLE accountinfo add column  time varchar[50]";
            try {
                db.execSQL(sql);
                db.execSQL(time);
            } catch (Exception e) {
                Log.i(TAG, "---- has catched-------");
                e.printStackTrace();
                return;
            }
            return;
        }
    }

    /**
     * 判断表中是否包含指定列,存在返回true,否则返回false;查询出错时也返回true
     */

    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {

        boolean result = true;

        String sql = "select * from sqlite_master  where name = ? and sql like ?";
        Cursor cursor = null;

        try {

            // The pattern wraps the column name in %, so any table whose stored CREATE text
            // contains the name anywhere counts. For example, checking "time" on a table that has
            // only "timestamp" returns true.
            cursor = db.rawQuery(sql, new String[]{tableName, "%" + columnName + "%"});


            // True only when sqlite_master returned at least one matching row.
            result = null != cursor && cursor.moveToFirst();

        } catch (Exception e) {

            Log.e(TAG, "checkColumnExists..." + e.getMessage());

            result = true;

        } finally {

            // Runs whether the query succeeded or threw, so the cursor is never left open.
            if (null != cursor && !cursor.isClosed()) {

                cursor.close();

            }

        }

        Log.d(TAG, "checkColumnExists..." + columnName + ":" + result);
        return result;
    }

    /**
     * Returns "1" for the union APK and "0" for the SDK.
     */
    public static String getValOrigin(Context context) {
        String origin = "";
        if (isUnionAPK(context)) {
            origin = "1";
        } else {
            origin = "0";
        }
        return origin;
    }

    /**
     * The version label is fixed and differs only in its mode prefix.
     */
    public static String getSdkApkVersion(Context context) {
        String version = "";
        if (isUnionAPK(context)) {
            version = "union_apk_2.0.9";
        } else {
            version = "union_sdk_2.0.9";
        }
        return version;
    }

    /**
     * An exact, case-sensitive match is required, and an empty package name gives false.
     */
    public static boolean isUnionAPK(Context context) {
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(packageName) && packageName.equals(UNION_APK_PKG_NAME)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是支付界面在前台还一般activity在前面
     **/
    public static void showActionActivity(Context context, Handler handler, int messageWhat) {
        // Union APK: posts MoveTaskToFrontRunnable with messageWhat, but only when the game is in
        // the foreground and the payment action is on top. SDK: posts MoveTaskByContextRunnable
        // when UtilTool asks for it, and messageWhat is ignored. In both cases the work runs on
        // the handler's thread.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (isUnionAPK(context)) {
            if (!UtilTool.isGameOnForeground(context)
                    || !UtilTool.isPaymentActionOnTop(context)) {
                return;
            }
            handler.post(new MoveTaskToFrontRunnable(am, messageWhat));
        } else {
            if (UtilTool.isNeedStartActionActivity(context)) {
                handler.post(new MoveTaskByContextRunnable(am, context));
            }
        }
    }

    /**
     * 联运apk    专用，走本地逻辑获取数据填充
     *
     * @param context
     * @param appId
     */
    public static void setAppIdFromLoginActivity(Context context, String appId) {
        // Stored through BBKAccountManager in the union APK only; elsewhere this call does
        // nothing.
        if (isUnionAPK(context)) {
            BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
            bbkAccountManager.setAppId(appId);
        }
    }

    /**
     * Same rule as setAppIdFromLoginActivity, but for the SDK version code.
     */
    public static void setSdkverFromLoginActivity(Context context, int sdkver) {
        if (isUnionAPK(context)) {
            BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
            bbkAccountManager.setSdkVerCode(sdkver);

        }
    }
}
