/*
 * Holds account state for the game, passes login, login-cancel and removal events to registered
 * listeners, and drives the floating assist window. Most static entry points store role data, an
 * end time or the caller's context in static fields, then post a bare message code to a background
 * HandlerThread whose VivoAccountHandler is bound to the instance from getInstance. The messages
 * carry no data, so the handler relies on those statics. The report and config methods build a
 * parameter map from the statics and device data, start an HTTP request with a responder object,
 * and return the map they sent.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.util.UtilTool;
import com.vivo.assist.AssistService;
import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.util.LogUtil;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.adapter.FloatViewConfigJsonParser;
import com.vivo.sdkplugin.aidl.VivoPluginManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpConnectSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VivoAccountManager {

	Context context;

	// 使用单例模式
	private static VivoAccountManager instance;

	/**
	 * Static and raw-typed, so every instance shares one list; entries are cast back to
	 * OnVivoAccountChangedListener each time an event is sent.
	 */
	private static ArrayList listeners = new ArrayList();
	BBKAccountManager accountManager;
	AccountUiHandler uiHandler;
	/**
	 * The thread and handler are assigned only in sendAccountMessage and are never reset here, so
	 * the handler stays bound to the instance that existed at its first use.
	 */
	private static HandlerThread accountThread = null;
	private static VivoAccountHandler messageHandler = null;
	@SuppressWarnings("rawtypes")
	ArrayList configList;
	/**
	 * Read by AccountUiHandler, where message 11 forwards code 16 only when this equals 1.
	 */
	public int status = 0;
	/**
	 * Static and package-visible; AccountUiHandler iterates functionTypes and reads serialNums at
	 * the same index for each panel function.
	 */
	static int[] functionTypes;
	static int[] serialNums;
	protected int[] mFunctions;
	static AssistWindowManager assistWindowManager;

	// 向游戏方上报的信息
	static String roleId = "";
	static String roleLevel = "";
	static String serviceArea = "";
	static String serviceAreaName = "";
	static String roleName = "";
	/**
	 * Stamped with the current time just before code 2 is queued, then sent as e_t by
	 * getreportPlayTimeInfo.
	 */
	static long endTime = 0;

	/**
	 * Overwritten by the constructor and by most static entry points, so requests and the assist
	 * panel use whichever context was stored last.
	 */
	static Context remoteContext;
	private static Intent assistIntent;
	FloatViewConfigJsonParser configParser;

	/**
	 * The instance is created only on the first call; later calls ignore their argument and return
	 * that same instance.
	 */
	public static VivoAccountManager getInstance(Context remoteContext) {
		if (instance == null) {
			instance = new VivoAccountManager(remoteContext);
		}
		return instance;

	}

	// 构造函数
	public VivoAccountManager(Context remoteContext) {
		this.context = remoteContext;
		// This writes the static field through an instance reference, so constructing any instance
		// resets remoteContext to its context.
		this.remoteContext = remoteContext;
		this.accountManager = new BBKAccountManager(this.context);
		this.uiHandler = new AccountUiHandler(this,
				remoteContext.getMainLooper(), this.context);
		Log.i("VivoAccountManager", "instance" + instance);
	}

	/**
	 * The account is removed locally first, and then each listener gets onAccountRemove(true).
	 */
	public void removeAccount() {
		this.accountManager.removeAccount();
		vivoAccountRemove(true);
	}

	// 游戏注册监听事件
	public void registeListener(OnVivoAccountChangedListener listener) {
		// The list accepts duplicates, so a listener registered twice is called twice per event,
		// and each unregister removes only one copy.
		if (listener != null) {
			this.listeners.add(listener);
		}

	}

	// 游戏注销监听事件
	public void unRegistListener(OnVivoAccountChangedListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}

	}

	// 账户登陆
	public void vivoAccountLogin(String userId, String userName,
			String sessionToken) {
		accountManager.setLoginSuccess(true);
		boolean pluginStarted = accountManager.getApkPluginStarted();
		String appId = accountManager.getAppId();
		Log.d("VivoAccountManager", "vivoAccountLogin, appId=" + appId);
		// Payment is initialized unless the plugin is version 3 or later, its APK exists and it
		// has been started. For example, a version 2 plugin always initializes payment, and so
		// does a version 3 plugin that has not been started.
		int apkVersion = UtilTool.getVersion(this.context,
				"com.vivo.sdkplugin");
		if (apkVersion >= 3) {
			if (VivoPluginManager.checkIfAPKExits(this.context)
					&& pluginStarted) {
				Log.d("VivoAccountManager", "apk start");

			} else {
				VivoPaymentManager.paymentInitial(context, appId,
						userName);
			}
		} else {
			VivoPaymentManager.paymentInitial(context, appId,
					userName);
		}

		Log.d("VivoAccountManager",
				"---------listeners.size():" + listeners.size());
		// Listeners are told of the login only after the payment setup step, in registration
		// order.
		for (Object object : listeners) {

			OnVivoAccountChangedListener listener = ((OnVivoAccountChangedListener) object);
			listener.onAccountLogin(userId, userName, sessionToken);
		}

	}

	// 启动悬浮窗服务
	public static void startAssistService(Context remoteContext) {
		Log.i("VivoAccountManager", "------startAssistService() enter---------");
		BBKAccountManager bbkAccountManager = new BBKAccountManager(
				remoteContext);
		String packageName = bbkAccountManager.getGamePackageName();
		Log.i("VivoAccountManager", "----packageName:" + packageName);
		// The service starts only when a game package name is stored, and the assist-view flag is
		// set to true only in that case.
		if (!TextUtils.isEmpty(packageName)) {
			assistIntent = new Intent(remoteContext, AssistService.class);
			remoteContext.startService(assistIntent);
			bbkAccountManager.setAssitViewShow(true);
		}

	}

	// 停止悬浮窗服务
	public static void stopAssistService(Context remoteContext) {
		VivoLog.e("VivoAccountManager", "------stopAssistService() enter---------");
		BBKAccountManager bbkAccountManager = new BBKAccountManager(
				remoteContext);
		// Stopping clears the flag and stops the service with a fresh intent, whether or not a
		// start ever happened.
		bbkAccountManager.setAssitViewShow(false);
		remoteContext.stopService(new Intent(remoteContext,
				AssistService.class));
	}

	// 账户取消登陆
	public void vivoAccountLoginCancled() {
		for (Object object : listeners) {
			OnVivoAccountChangedListener listener = ((OnVivoAccountChangedListener) object);
			listener.onAccountLoginCancled();
		}

	}

	// 账户中心删除账户
	public void vivoAccountRemove(boolean clearUserData) {
		for (Object object : listeners) {
			OnVivoAccountChangedListener listener = ((OnVivoAccountChangedListener) object);
			listener.onAccountRemove(clearUserData);
		}
	}

	// 显示悬浮窗
	public static void vivoAccountStartAssistView(Context context) {
		Log.i("AssistivePoint", "context" + context);
		remoteContext = null;
		// The caller's context replaces remoteContext before code 15 is queued; onStartApp reads
		// neither the package name nor functionTypes.
		remoteContext = context;
		String packageName = context.getPackageName();
		onStartApp(packageName, functionTypes, context);

	}

	// 隐藏悬浮窗
	public static void vivoAccountStopAssistView(Context context) {
		remoteContext = context;
		Log.i("AssistivePoint",
				"context" + context + "mRemoteContext" + remoteContext);
		String packageName = context.getPackageName();
		onStopApp(packageName);
	}

	// 浮窗auto
	public static void onStartApp(String targetName, int[] functionId,
			Context context) {
		// This only queues code 15 on the background thread; targetName and functionId are not
		// read.
		sendAccountMessage(15, context);
	}

	public static void onStopApp(String targetPackageName) {
		LogUtil.mainLogic("AssistService onStopApp called at "
				+ System.currentTimeMillis());
		// assistWindowManager is set when AccountUiHandler handles message 13 or 14, and until
		// then this returns at once.
		if (VivoAccountManager.assistWindowManager == null) {
			return;
		}
		assistWindowManager.hideAssistPanel();
		assistWindowManager.hideAssistButton();
		assistWindowManager.removeAssistButton();

		// Clearing the functions and target package means a later message 13 or 14 rebuilds the
		// panel from functionTypes.
		Panel panel = assistWindowManager.getPanel();
		panel.clearFunctions();
		panel.updateTargetPackageName(null);

	}

	public void registerAssistFunctions(int[] functions) {
		mFunctions = functions;
	}

	// 登陆角色信息
	public static void vivoAccountreportRoleInfo(String roleId,
			String roleLevel, String serivceArea, String roleName,
			Context context, String serivceAreaName) {
		remoteContext = context;
		VivoAccountManager.roleId = roleId;
		VivoAccountManager.roleLevel = roleLevel;
		VivoAccountManager.serviceArea = serivceArea;
		VivoAccountManager.roleName = roleName;
		VivoAccountManager.serviceAreaName = serivceAreaName;
		// The statics are set before the message is queued, so getreportRoleInfo on the background
		// thread reads the new values.
		sendAccountMessage(1, context);
	}

	// 退出服务器
	public static void vivoAccountonDestroy(Context context) {
		remoteContext = context;
		// The end time is stamped before the view is stopped. The play-time message is queued only
		// when a positive login start time is stored, so a start time of 0 sends nothing.
		endTime = System.currentTimeMillis();

		vivoAccountStopAssistView(context);
		long startTime = FunctionUtils.getloginStartTime(remoteContext);
		if (startTime > 0) {
			sendAccountMessage(2, context);
		}

	}

	// 上报在线时长
	public static void reportPlayTimeInfo(Context context) {
		remoteContext = context;
		endTime = System.currentTimeMillis();

		long startTime = FunctionUtils.getloginStartTime(remoteContext);
		if (startTime > 0) {
			sendAccountMessage(2, context);
		}
	}

	// handler发送消息
	static void sendAccountMessage(int what, Context context) {

		// The thread and handler are created lazily on first use; getInstance(context) builds the
		// instance from this context only if none exists yet.
		if (accountThread == null) {
			accountThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			accountThread.start();
		}
		if (messageHandler == null) {
			messageHandler = new VivoAccountHandler(getInstance(context),
					accountThread.getLooper());
		}
		messageHandler.sendEmptyMessage(what);

	}

	// 获得屏幕的宽的像素值
	public int getGetDisplayWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once; the width comes from the stored context's
		// resources.
		dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	// 获得屏幕的高的像素值
	public int getGetDisplayHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		return screenHeight;

	}

	// 上报角色信息
	Map<String, String> getreportRoleInfo() {
		Log.d("VivoAccountManager", "getreportRoleInfo()------");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", accountManager.getmainOpenId());
		params.put("subopenid", accountManager.getOpenId());
		params.put("roleid", roleId);
		params.put("level", roleLevel);
		// imei stays null when no telephony service is returned, and that null is put into the map
		// as it is.
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		if (telephonyManager != null) {
			imei = telephonyManager.getDeviceId();
		}
		params.put("model", Build.MODEL);
		params.put("imei", imei);
		params.put("time", String.valueOf(System.currentTimeMillis()));
		params.put("p_n", VivoMakeDiffUtil.getPackageName(context));
		params.put("verCode", "apk_2.0.08");
		params.put("serviceArea", serviceArea);
		params.put("serviceAreaName", serviceAreaName);
		params.put("roleName", roleName);
		// The map returned is the one sent with the request; the server reply goes to
		// RoleReportResponder.
		HttpConnectSDK httpConnect = new HttpConnectSDK(remoteContext, null,
				null);
		httpConnect.connect(Contants.ACCOUNT_REPORTROLE_URL, params, 1, 0,
				null, new RoleReportResponder(this));
		return params;
	}

	// 上报在线时长信息
	Map<String, String> getreportPlayTimeInfo() {
		Log.d("VivoAccountManager", "---getreportPlayTimeInfo()------");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", accountManager.getmainOpenId());
		params.put("subopenid", accountManager.getOpenId());
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		if (telephonyManager != null) {
			imei = telephonyManager.getDeviceId();
		}
		params.put("model", Build.MODEL);
		params.put("imei", imei);
		params.put("time", String.valueOf(System.currentTimeMillis()));
		params.put("p_n", VivoMakeDiffUtil.getPackageName(context));
		params.put("verCode", "apk_2.0.08");
		// s_t and e_t bound the session with the stored login start time and endTime; for example
		// 1000 and 61000 are 60000 ms apart.
		params.put("s_t",
				String.valueOf(FunctionUtils.getloginStartTime(remoteContext)));
		params.put("e_t", String.valueOf(endTime));
		HttpConnectSDK httpConnect = new HttpConnectSDK(remoteContext, null,
				null);
		httpConnect.connect(Contants.ACCOUNT_REPORTPLAYTIME_URL, params, 1, 0,
				null, new PlayTimeReportResponder(this));
		return params;
	}

	// 请求悬浮窗配置
	Map<String, String> getFloatViewConfig() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0.0");
		params.put("sdkVersion", "apk_2.0.08");
		// The package name gets a _game suffix, so com.example.app is sent as
		// com.example.app_game.
		params.put("packageName", VivoMakeDiffUtil.getPackageName(context)
				+ "_game");
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) remoteContext
				.getSystemService("phone");
		if (telephonyManager != null) {
			imei = telephonyManager.getDeviceId();
		}
		params.put("model", Build.MODEL);
		params.put("imei", imei);
		params.put("uid", accountManager.getmainOpenId());
		HttpConnect httpConnect = new HttpConnect(remoteContext, null, null);
		// General info is turned off for this config request; getGameDynamic also turns it off but
		// turns on SDK general info.
		httpConnect.setappendGreneralInfomation(false);
		httpConnect.connect(Contants.ACCOUNT_CONFIG_URL, null, params, 1, 2,
				null, new VivoAccountConfigResponder(this));
		return params;
	}

	// 请求游戏动态
	Map<String, String> getGameDynamic() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("av", String.valueOf(Build.VERSION.SDK_INT));
		params.put("content", VivoMakeDiffUtil.getPackageName(context));
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) remoteContext
				.getSystemService("phone");
		if (telephonyManager != null) {
			imei = telephonyManager.getDeviceId();
		}
		params.put("model", Build.MODEL);
		params.put("imei", imei);
		params.put("openid", accountManager.getmainOpenId());
		params.put("token", accountManager.getMainToken());
		params.put("type", "g;a");
		HttpConnect httpConnect = new HttpConnect(remoteContext, null, null);
		httpConnect.setappendGreneralInfomation(false);
		httpConnect.setappendSDKGreneralInfomation(true);
		httpConnect.connect(Contants.ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL,
				null, params, 0, 2, null, new GameDynamicCallback(this));
		return params;
	}

}
