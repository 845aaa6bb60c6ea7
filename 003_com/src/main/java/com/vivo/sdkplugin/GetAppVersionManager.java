/*
 * Collects device, SIM and network details and posts them to the app update URL from a background
 * HandlerThread. getAPPVersionInfo starts that thread on first use and sends message 0 to a
 * GetAppVersionHandler, which holds this manager. requestAppVersionInfo builds the map with
 * buildParams and passes the reply to GetAppVersionResponse. cancelGetAppVersion quits the thread,
 * so the next request starts a new one. Each SIM value is read from Settings.System, and a missing
 * or failing entry falls back to 0, null or "UNKNOWN" instead of stopping the request.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.pm.PackageManager;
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

/**
 * get the game app information from the vivo server
 * 
 */
public class GetAppVersionManager {

	private HandlerThread backgroundThread = null;
	private GetAppVersionHandler workHandler = null;
	public static final int MSG_GET_APP_VERSION_SUCCUSS = 1050;
	public static final int MSG_GET_APP_VERSION_FAIL = 1051;
	Handler callback = null;
	Context context;

	/**
	 * Keys read from Settings.System; st1, st2, sn1, sn2 and sf are also the request keys for the
	 * same values.
	 */
	public final static String PARAM_SIM_TIME1 = "st1";
	public final static String PARAM_SIM_TIME2 = "st2";
	public final static String PARAM_SIM_NAME1 = "sn1";
	public final static String PARAM_SIM_NAME2 = "sn2";
	public final static String PARAM_SIM_COUNT = "sf";
	public final static String PARAM_NET_STATE_CLASS_1 = "net_state_class_1";
	public final static String PARAM_NET_STATE_CLASS_2 = "net_state_class_2";
	/**
	 * The net-state-class and sim-type keys are only read from settings; their values are sent
	 * under srm1/srm2 and sm1/sm2.
	 */
	public final static String PARAM_SIM_TYPE_1 = "sim_type_1";
	public final static String PARAM_SIM_TYPE_2 = "sim_type_2";
	
	public final static String PARAM_SIM_MODE1 = "sm1";
	public final static String PARAM_SIM_MODE2 = "sm2";
	public final static String PARAM_SIM_NETCLASS_1 = "srm1";
	public final static String PARAM_SIM_NETCLASS_2 = "srm2";
	public final static String PARAM_NETWORK_TYPE = "nt";

	public GetAppVersionManager(Context context, Handler cb) {
		this.context = context;
		this.callback = cb;
		new BBKAccountManager(context);
		PackageManager pm = context.getPackageManager();
		try {
			// A missing package only prints the stack trace; construction still succeeds.
			pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// Ignore
			e.printStackTrace();
		}
	}

	/**
	 * get the app version info from the server
	 */
	public void getAPPVersionInfo() {
		// The thread and handler are built once and reused; after cancelGetAppVersion clears the
		// thread, the next call builds both anew.
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("com.evmerel.getAppVersion");
			backgroundThread.start();
			workHandler = new GetAppVersionHandler(this, backgroundThread.getLooper());
		}
		Message msg = workHandler.obtainMessage();
		msg.what = 0;
		workHandler.sendMessage(msg);
	}



	public void cancelGetAppVersion() {
		Log.d("GetAppVersionManager", "cancelLogin, mBackgroundThread=" + backgroundThread);
		if (backgroundThread != null) {
			// Quitting drops messages still queued, so a pending message 0 is never handled.
			backgroundThread.quit();
			backgroundThread = null;
		}
	}

	final HashMap buildParams() {
		HashMap params = new HashMap();
		String appkey = "com.vivo.sdkplugin";
		int verCode =1;
		params.put("appName", appkey);
		params.put("verCode", String.valueOf(verCode));
		// flag is "4" on API level 15 and "0" on every other level.
		params.put("flag", String.valueOf(currentAPI()));	
		params.put("pver", String.valueOf("1"));
		
		// This call sits outside any try block, so an exception from getDeviceId propagates out of
		// buildParams.
		String imei = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String model = Build.MODEL;
		long simTime1 = 0;
		String simName1 = null;
		long simTime2 = 0;
		String simName2 = null;
		int simCount = 0;
		int netStateClass_1 = 0;
		int netStateClass_2  = 0;
		String sim_type_1 = null;
		String sim_type_2  = null;
		
		try {
			// getLong throws for an absent key, and the catch turns that into 0. A nonzero value
			// is treated as an elapsedRealtime stamp and turned into the time since then: stored
			// 5000 with elapsedRealtime 65000 gives 60000 ms.
			simTime1 = Settings.System.getLong(context.getContentResolver(),
					PARAM_SIM_TIME1);
			if (simTime1 != 0) {
				simTime1 = SystemClock.elapsedRealtime() - simTime1;
			}
		} catch (Exception e) {
			simTime1 = 0;
			e.printStackTrace();
		}
		try {
			// getString returns null for an absent key, so simName1 can reach the map as null.
			simName1 = Settings.System.getString(context.getContentResolver(),
					PARAM_SIM_NAME1);
		} catch (Exception e) {
			simName1 = null;
			e.printStackTrace();
		}
		try {
			simTime2 = Settings.System.getLong(context.getContentResolver(),
					PARAM_SIM_TIME2);
			if (simTime2 != 0) {
				simTime2 = SystemClock.elapsedRealtime() - simTime2;
			}
		} catch (Exception e) {
			simTime2 = 0;
			e.printStackTrace();
		}
		try {
			simName2 = Settings.System.getString(context.getContentResolver(),
					PARAM_SIM_NAME2);
		} catch (Exception e) {
			simName2 = null;
			e.printStackTrace();
		}
		try {
			simCount = Settings.System.getInt(context.getContentResolver(),
					PARAM_SIM_COUNT);
		} catch (Exception e) {
			simCount = 0;
			e.printStackTrace();
		}
		
		try {
			netStateClass_1 = Settings.System.getInt(context.getContentResolver(),
					PARAM_NET_STATE_CLASS_1);
		} catch (Exception e) {
			netStateClass_1 = 0;
			e.printStackTrace();
		}
		
		try {
			netStateClass_2 = Settings.System.getInt(context.getContentResolver(),
					PARAM_NET_STATE_CLASS_2);
		} catch (Exception e) {
			netStateClass_2 = 0;
			e.printStackTrace();
		}
		
		try {
			sim_type_1 = Settings.System.getString(context.getContentResolver(),
					PARAM_SIM_TYPE_1);
		} catch (Exception e) {
			// Only a thrown exception gives "UNKNOWN" here. An absent key gives null, which
			// becomes "UNKNOWN" when the map is filled.
			sim_type_1 = "UNKNOWN";
			e.printStackTrace();
		}
		
		try {
			sim_type_2 = Settings.System.getString(context.getContentResolver(),
					PARAM_SIM_TYPE_2);
		} catch (Exception e) {
			sim_type_2 = "UNKNOWN";
			e.printStackTrace();
		}
		
		
		params.put("imei", imei);
		params.put("model", model);
		params.put(PARAM_SIM_TIME1, String.valueOf(simTime1));
		params.put(PARAM_SIM_NAME1, simName1);
		params.put(PARAM_SIM_TIME2, String.valueOf(simTime2));
		params.put(PARAM_SIM_NAME2, simName2);
		params.put(PARAM_SIM_COUNT, String.valueOf(simCount));
		// Null unless a WiFi or mobile network is connected.
		params.put(PARAM_NETWORK_TYPE, getConnectionTypeName());
		params.put(PARAM_SIM_MODE1, sim_type_1 != null ? sim_type_1 : "UNKNOWN");
		params.put(PARAM_SIM_MODE2, sim_type_2 != null ? sim_type_2 : "UNKNOWN");
		params.put(PARAM_SIM_NETCLASS_1, String.valueOf(netStateClass_1));
		params.put(PARAM_SIM_NETCLASS_2, String.valueOf(netStateClass_2));

		return params;
	}
	  /**
     * @return connection type name (GPRS, Edge, WiFi, etc)
     */
    public String getConnectionTypeName() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return null;
        }
        // A network that exists but is still connecting or has disconnected also gives null.
        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
          return info.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // For example, extra info "internet" with subtype "LTE" gives "internet_LTE"; a null
            // extra info becomes the text "null".
            String apn = info.getExtraInfo();
            return apn + "_" + info.getSubtypeName();
        } else {
            return null;
        }
    }
	
	 public int currentAPI() {
	        // For example, SDK_INT 15 returns 4 and SDK_INT 28 returns 0.
	        int sdk = Build.VERSION.SDK_INT;	   
	        return sdk == 15 ? 4 : 0;
	       
	    }

	Map requestAppVersionInfo() {
		VivoLog.d("GetAppVersionManager", "-------getAppVersionInfo() enter---------");
		HashMap params = buildParams();
		HttpConnect connect = new HttpConnect(context, null, null);
		// General information is switched off, and the SDK general information flag is not set
		// here.
		connect.setappendGreneralInfomation(false);
		connect.connect(Contants.CHECK_APP_UPDATE_URL, null, params, 0, 0, null, new GetAppVersionResponse(this));
		return params;
	}

	void logResult(int status, String msg) {
		VivoLog.d("GetAppVersionManager", "status: " + status + ", msg: " + msg);
	}
	
}
