/*
 * Asks a server for app version information, using a background thread. getAPPVersionInfo starts a
 * HandlerThread on first use and posts a message to an AppVersionHandler on its looper.
 * getAppVersionInfo builds a map of app, device, SIM and network details and sends it through
 * HttpConnect with an AppVersionCallback. cancelGetAppVersion quits the thread, and the next
 * request then starts a fresh thread and handler. The SIM values come from Settings.System, and
 * any key that is missing or fails keeps its default.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetAppVersionManager{
    
    public static final int MSG_GET_APP_VERSION_SUCCUSS = 1050;
    public static final int MSG_GET_APP_VERSION_FAIL = 1051;
    
    /**
     * Created lazily by getAPPVersionInfo and set back to null by cancelGetAppVersion, which lets
     * a later request start over.
     */
    private HandlerThread mBackgroundThread = null;
    private AppVersionHandler mAppVersionHandler = null;
    
    Context context;
    Handler handler = null;
    BBKAccountManager mBBKAccountManager;
    
    
    /**
     * The sim time, name and count keys serve both as Settings.System names and as request keys.
     * The net-state-class and sim-type keys are only read from settings, and their values are sent
     * under the sim-mode and netclass keys below.
     */
    public static final String PARAM_SIM_TIME1 = "st1";
    public static final String PARAM_SIM_TIME2 = "st2";
    public static final String PARAM_SIM_NAME1 = "sn1";
    public static final String PARAM_SIM_NAME2 = "sn2";
    public static final String PARAM_SIM_COUNT = "sf";
    public static final String PARAM_NET_STATE_CLASS_1 = "net_state_class_1";
    public static final String PARAM_NET_STATE_CLASS_2 = "net_state_class_2";
    public static final String PARAM_SIM_TYPE_1 = "sim_type_1";
    public static final String PARAM_SIM_TYPE_2 = "sim_type_2";
    public static final String PARAM_SIM_MODE1 = "sm1";
    public static final String PARAM_SIM_MODE2 = "sm2";
    public static final String PARAM_SIM_NETCLASS_1 = "srm1";
    public static final String PARAM_SIM_NETCLASS_2 = "srm2";
    public static final String PARAM_NETWORK_TYPE = "nt";


    public GetAppVersionManager(Context ctx, Handler handler) {
        context = ctx;
        this.handler = handler;

        mBBKAccountManager = new BBKAccountManager(context);
        try {
            context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建子线程，获取获取版本信息
     */
    public void getAPPVersionInfo(){
        // Only the first call, or the first after a cancel, creates the thread. Later calls reuse
        // its handler, so requests queue on one thread in order.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("com.evmerel.getAppVersion");
            mBackgroundThread.start();
            mAppVersionHandler = new AppVersionHandler(this, mBackgroundThread.getLooper());
        }
        // The message is posted, not run, so this method returns at once, and the work happens on
        // the background looper.
        Message m = mAppVersionHandler.obtainMessage();
        m.what = 0;
        mAppVersionHandler.sendMessage(m);
    }

    /**
     * 结束子线程
     */
    public void cancelGetAppVersion() {
        Log.d("GetAppVersionManager", "cancelLogin, mBackgroundThread=" + mBackgroundThread);
        if (mBackgroundThread != null) {
            // quit stops the looper without handling messages still queued, so a request posted
            // before the cancel may never run.
            mBackgroundThread.quit();
            mBackgroundThread = null;
        }
    }

    /**
     * 构建获取版本信息的请求参数
     */
    final HashMap buildRequestParams() {

        HashMap params = new HashMap();
        params.put("appName", "com.vivo.sdkplugin");
        params.put("verCode", "1");
        // currentAPI maps the device SDK level to this flag: 4 on API level 15 and 0 on any other.
        params.put("flag", String.valueOf(currentAPI()));
		params.put("pver", String.valueOf("1"));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, in which case null is stored under imei.
        String imei = tm.getDeviceId();
        String model = Build.MODEL;

        params.put("imei", imei);
        params.put("model", model);

        long sim1Time = 0;
        // getLong throws when the setting is absent, leaving 0. A nonzero stored value is
        // subtracted from elapsedRealtime(), so a stored 1000 with elapsedRealtime 5000 gives
        // 4000.
        try {
            sim1Time = Settings.System.getLong(context.getContentResolver(), PARAM_SIM_TIME1);
            if (sim1Time != 0) {
                sim1Time = SystemClock.elapsedRealtime() - sim1Time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sim1Name = null;
        try {
            sim1Name = Settings.System.getString(context.getContentResolver(), PARAM_SIM_NAME1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long sim2Time = 0;
        try {
            sim2Time = Settings.System.getLong(context.getContentResolver(), PARAM_SIM_TIME2);
            if (sim2Time != 0) {
                sim2Time = SystemClock.elapsedRealtime() - sim2Time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sim2Name = null;
        try {
            sim2Name = Settings.System.getString(context.getContentResolver(), PARAM_SIM_NAME2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getInt also throws when the setting is missing, so simCount and both net classes fall
        // back to 0.
        int simCount = 0;
        try {
            simCount = Settings.System.getInt(context.getContentResolver(), PARAM_SIM_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int simNetClass1 = 0;
        try {
            simNetClass1 = Settings.System.getInt(context.getContentResolver(), PARAM_NET_STATE_CLASS_1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int simNetClass2 = 0;
        try {
            simNetClass2 = Settings.System.getInt(context.getContentResolver(), PARAM_NET_STATE_CLASS_2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getString returns null instead of throwing when the key is absent. That null replaces
        // the UNKNOWN default, which is restored when the value is put below.
        String mCallStandard1 = "UNKNOWN";
        try {
            mCallStandard1 = Settings.System.getString(context.getContentResolver(), PARAM_SIM_TYPE_1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mCallStandard2 = "UNKNOWN";
        try {
            mCallStandard2 = Settings.System.getString(context.getContentResolver(), PARAM_SIM_TYPE_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put(PARAM_SIM_TIME1, String.valueOf(sim1Time));
        // The SIM names may be null; HashMap accepts null values.
        params.put(PARAM_SIM_NAME1, sim1Name);
        params.put(PARAM_SIM_TIME2, String.valueOf(sim2Time));
        params.put(PARAM_SIM_NAME2, sim2Name);
        params.put(PARAM_SIM_COUNT, String.valueOf(simCount));
        // Null when there is no connected wifi or mobile network.
        params.put(PARAM_NETWORK_TYPE, getConnectionTypeName());
        params.put(PARAM_SIM_MODE1, mCallStandard1 != null ? mCallStandard1 : "UNKNOWN");
        params.put(PARAM_SIM_MODE2, mCallStandard2 != null ? mCallStandard2 : "UNKNOWN");
        params.put(PARAM_SIM_NETCLASS_1, String.valueOf(simNetClass1));
        params.put(PARAM_SIM_NETCLASS_2, String.valueOf(simNetClass2));

        return params;
    }

    /**
     * 获取当前网络类型
     */
    public String getConnectionTypeName() {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null comes back both when there is no active network and when the network is not fully
        // connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return null;
        }
        if (ni.getState() != NetworkInfo.State.CONNECTED) { // not connected
            return null;
        }
        int type = ni.getType();
        // Wifi is reported by its type name, and mobile by its extra info joined to the subtype
        // name, so extra info "x" on subtype "LTE" gives "x_LTE". Any other network type gives
        // null.
        if (type == ConnectivityManager.TYPE_WIFI) {
            // wifi
            return ni.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // mobile
            return ni.getExtraInfo() + "_" + ni.getSubtypeName();
        }
        return null;
    }

    /**
     * 获取API
     */
    public int currentAPI(){
        int apiLevel ;
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk == 15){
                apiLevel = 4;

        }else{
            apiLevel = 0;
        }
        return apiLevel ;
    }

    /**
     * 向服务器请求版本信息
     */
    Map getAppVersionInfo() {
        VivoLog.d("GetAppVersionManager", "-------getAppVersionInfo() enter---------");
        // Runs on the calling thread. The server's answer goes to AppVersionCallback; the returned
        // map is only the request parameters.
        HashMap params = buildRequestParams();
        HttpConnect connect = new HttpConnect(context, null, null);
        // Turns off HttpConnect's general-information appending, as the user-info request does;
        // the sub-account request turns on the SDK variant instead.
        connect.setappendGreneralInfomation(false);
        connect.connect(Contants.CHECK_APP_UPDATE_URL, null, params, 0, 0, null, new AppVersionCallback(this));
        return params;
    }

    void logResponse(int status, String msg) {
        VivoLog.d("GetAppVersionManager", "status: " + status + ", msg: " + msg);
    }

}
