/*
 * Entry point for the game that chooses between an external plugin app and the in-process account
 * and payment singletons. The plugin app is reached through the AIDL manager. The choice depends
 * on whether that app is installed and whether it was started. Listener registration goes straight
 * to the singletons, while the init and cancel methods pair it with binding or unbinding the
 * service. Static fields isSinglePay, sBundle and sPayType carry the current single-payment
 * request to the AIDL callbacks, so the single-pay entry points set them before the plugin can
 * report back.
 */
package com.vivo.sdkplugin.aidl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.payment.OnVivoSinglePayResultListener;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.util.ManagePamentReceiver;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

public class VivoUnionManager {

	private final static String TAG = "VivoUnionManager";
	private BBKAccountManager bbkAccountManager;
	
	private Context mContext;
	private VivoAIDLManager mVivoAIDLManager;// aidl通信
	private VivoPluginManager mVivoPluginManager;// 动态加载插件
	private VivoAccountManager mVivoAccountManager;
	private VivoPaymentManager mVivoPaymentManager;
	/**
	 * Read by the account callback's onDismiss to route a closed dialog to a payment broadcast;
	 * reset by the constructor and the role report, set by the single-pay entry points.
	 */
	public static boolean isSinglePay = false;

	public VivoUnionManager(Context context) {
		this.mContext = context;
		isSinglePay = false;
		bbkAccountManager = new BBKAccountManager(this.mContext);
		// Each instance owns its own AIDL manager, so binds and unbinds made here touch only this
		// instance's connection.
		mVivoAIDLManager = new VivoAIDLManager(mContext);
		mVivoPluginManager = new VivoPluginManager(mContext);
		// 账号单例
		mVivoAccountManager = VivoAccountManager.getInstance(mContext);
		// 支付单例
		mVivoPaymentManager = VivoPaymentManager.getInstance(mContext);
		
		Log.i(TAG,"VivoUnionManager, SDKVersionCode = " + "3.2.8");
	}

	public int getVersion() {
		// Returns the versionCode of the installed plugin package; any failure, including the
		// package being absent, yields 1, which is below the threshold of 5 used in
		// showVivoAssitView.
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					"com.vivo.sdkplugin", 0);
			int version = info.versionCode;
			VivoLog.i(TAG,"version"+version);
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Bundle of the current single-payment request; callbacks read mBroadcastAction and mCpOrderNo
	 * from it, and it stays until the next single payment replaces it.
	 */
	public static Bundle sBundle = null;//用来接收支付之前的界面传来的值
	public static int sPayType = 0; //接收的支付类型
	
	public static void vivoAccountreportRoleInfo(String roleid,
			String rolelevel, String serviceArea, String roleName,
			Context context, String serviceAreaName) {
		// Static, so it builds its own account manager from the given context. When the plugin app
		// was started, a new AIDL manager sends the report, binding first if needed. Otherwise the
		// in-process account manager handles it.
		isSinglePay = false;
		BBKAccountManager bbkAccountManager = new BBKAccountManager(
				context);
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		VivoLog.e(TAG, "------vivoAccountreportRoleInfo() enter--------apkStarted: "
				+ apkStarted);
		if (apkStarted) {
			VivoAIDLManager vivoAIDLManager = new VivoAIDLManager(context);
			vivoAIDLManager.vivoAccountreportRoleInfo(roleid, rolelevel,
					serviceArea, roleName, serviceAreaName);
		} else {
			VivoAccountManager.vivoAccountreportRoleInfo(roleid, rolelevel,
					serviceArea, roleName, context, serviceAreaName);
		}
	}

	/** 注册支付的回调接口监听器 */
	public void registVivoPayResultListener(OnVivoPayResultListener listener) {
		mVivoPaymentManager.registeListener(listener);
	}
	
	/** 注册单支付的回调接口监听器 */
	public void registVivoSinglePayResultListener(OnVivoSinglePayResultListener listener){
		mVivoPaymentManager.registeSinglePayListener(listener);
	}

	/**
	 * 取消支付的回调接口监听器
	 */
	public void unRegistVivoPayResultListener(OnVivoPayResultListener listener) {
		mVivoPaymentManager.unRegistListener(listener);
	}

	/** 取消单机支付的监听器 */
	public void unRegistVivoSinglePayResultListener(OnVivoSinglePayResultListener listener){
		mVivoPaymentManager.unRegistSinglePayListener(listener);
	}
	/** 注册账号的回调接口监听器 */
	public void registVivoAccountChangeListener(
			OnVivoAccountChangedListener listener) {
		mVivoAccountManager.registeListener(listener);
	}

	/** 取消账号的回调接口监听器 */
	public void unRegistVivoAccountChangeListener(
			OnVivoAccountChangedListener listener) {
		mVivoAccountManager.unRegistListener(listener);
	}
	


	/** 显示悬浮窗 */
	public void showVivoAssitView(Context context) {
		bbkAccountManager.setGameMainDestroy(false);
		// If the plugin app is missing, the started flag is cleared first, so the in-process
		// branch is taken even when an earlier login launched the app.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);
		VivoLog.e(TAG, "-----isAPKExits: " + isAPKExits);
		if (!isAPKExits) {
			bbkAccountManager.setApkPluginStarted(false);
		}
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		boolean gameLoginSuccess = bbkAccountManager.getLoginSuccess();
		VivoLog.e(TAG, "----ShowVivoAssitView() enter------apkStarted: " + apkStarted
				+ " gameLoginSuccess:" + gameLoginSuccess+" curVersion:"+(getVersion()<5));
		// Nothing is shown before a login has succeeded.
		if (!gameLoginSuccess) {// 游戏还未登陆成功
			VivoLog.e(TAG, "-----游戏还未登陆成功，不能显示悬浮窗--------");
			return;
		}
		// With the plugin started, only plugin versions below 5 get the remote view (versionCode 4
		// shows it, 5 does not), and the in-process view is stopped in both cases. Otherwise the
		// in-process view starts and the remote one is hidden, which also unbinds.
		if (apkStarted) {
			if(getVersion()<5){
				VivoLog.e(TAG, "-----version<5,启动apk的悬浮窗--------");
				showAssit();
			}
			vivoAccountStopAssistView(context);
			VivoLog.e(TAG, "-----关闭sdk的悬浮窗---------");
		} else {
			vivoAccountStartAssistView(context);

			hideAssit();
			VivoLog.e(TAG, "-----启动sdk的悬浮窗，关闭apk的悬浮窗---------");
		}
	}

	/** 关闭悬浮窗 */
	public void hideVivoAssitView(Context context) {
		// Marks the main screen destroyed and tears down the in-process account state and service.
		// It also clears the login flag, so showVivoAssitView returns early until the next login.
		bbkAccountManager.setGameMainDestroy(true);
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		VivoAccountManager.vivoAccountonDestroy(context);
		VivoAccountManager.stopAssistService(context);// 要求游戏退出，隐藏悬浮窗
		if(!apkStarted){
			vivoAccountStopAssistView(context);
		}
		bbkAccountManager.setLoginSuccess(false);
		System.gc();
	}

	private void vivoAccountStartAssistView(Context context) {
		VivoAccountManager.vivoAccountStartAssistView(context);
	}

	private void vivoAccountStopAssistView(Context context) {
		VivoAccountManager.vivoAccountStopAssistView(context);
	}

	private void showAssit() {

		mVivoAIDLManager.show();

	}

	private void hideAssit() {
		mVivoAIDLManager.hide();
	}

	private void login() {
		mVivoPluginManager.login();
	}

	/**
	 * 初始化支付和充值，先绑定服务，再注册监听器
	 *
	 * @param context
	 * @param listener
	 */
	public void initVivoPaymentAndRecharge(final Context context, OnVivoPayResultListener listener) {
		// Binds only when the plugin app is installed; the listener is registered either way.
		bindUnionService();
		registVivoPayResultListener(listener);
	}

	/**
	 * 初始化单机支付，先绑定服务，再注册监听器
	 *
	 * @param context
	 * @param listener
	 */
	public void initVivoSinglePayment(final Context context, OnVivoSinglePayResultListener listener) {
		// Same bind-then-register order as the recharge init, with the single-pay listener.
		bindUnionService();
		registVivoSinglePayResultListener(listener);
	}

	/**
	 * 退出支付和充值，先解绑服务，再取消监听器
	 *
	 * @param listener
	 */
	public void cancelVivoPaymentAndRecharge(
			OnVivoPayResultListener listener) {
		// Unbinding also stops the remote assist view if this instance showed it.
		unBindUnionServie();
		unRegistVivoPayResultListener(listener);
	}
	
	/**
	 * 退出单机支付，先解绑服务，再取消监听器
	 *
	 * @param listener
	 */
	public void cancelVivoSinglePayment(OnVivoSinglePayResultListener listener){
		unBindUnionServie();
		unRegistVivoSinglePayResultListener(listener);
	}
	
	/**
	 * 游戏中间页的拉起插件的充值中心的方法
	 * 
	 * @param context
	 * @param currentAct
	 * @param gameName
	 */
	public void paymentInitial(Context context, String currentAct,
			String gameName) {
		VivoPaymentManager.paymentInitial(context, currentAct, gameName);
	}
	

	public void paymentInitial(Context context, String currentAct,
			String gameName, boolean isShowAssistView) {
		VivoPaymentManager.paymentInitial(context, currentAct, gameName, isShowAssistView);
	}
	
	
	/**
	 * 直接跳转充值界面
	 *
	 * @param context
	 */
	public void recharge(Context context) {
		VivoPaymentManager.recharge(context);
	}

	/** 游戏中间页的拉起插件的充值中心的方法 */
	public void payment(Context context, Bundle bundle) {

		VivoPaymentManager.payment(context, bundle);
	}
	
	public void singlePayment(Context context, Bundle bundle) {

		// The static fields are set before the hand-off so that the AIDL callbacks can build their
		// result broadcasts; a null bundle throws at getInt after the bind has already been
		// started.
		isSinglePay = true;
		bindUnionService();
		sBundle = bundle;
		sPayType = bundle.getInt("mPaymentType");
		VivoPaymentManager.singlePayment(context, bundle);
	}
	
	public void singlePaymentDirectly(Context context,Bundle bundle){
		// Same static setup as singlePayment before a direct payment.
		isSinglePay = true;
		bindUnionService();
		sBundle = bundle;
		sPayType = bundle.getInt("mPaymentType");
		VivoPaymentManager.singlePaymentDirectly(context, bundle);
	}

	public void singlePaymentInit(Context context){
		UtilTool.saveEventValuesStart(context);
		new ManagePamentReceiver().doInBackground(0, context);
	}
	
	public void singlePaymentExit(Context context){
		UtilTool.saveEventValuesEnd(context);
	}
	
	/**
	 * 启动联运登陆界面
	 * @param appid
	 */
	public void startLogin(String appid) {
		VivoLog.e(TAG, "-----startLogin()----------appId="+appid);
		// Orientation, the single-pay flag, the package name and the app id are saved before
		// binding, so the plugin can read them once it starts.
		int orientation = mContext.getResources().getConfiguration().orientation;
		VivoLog.e(TAG, "---111-游戏的方向是-orientation: "+orientation);
		bbkAccountManager.setSDKOrientation(orientation);
		bbkAccountManager.setIsSinglePay(false);
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);
		VivoLog.e(TAG, "-----isAPKExits: " + isAPKExits);
		bbkAccountManager.setGamePackageName(mContext.getPackageName());
		bbkAccountManager.setAppId(appid);
		bindUnionService();
		// With the plugin app installed its login is launched and the started flag set;
		// startPluginApk binds by itself if not yet connected.
		if (isAPKExits) {
			VivoLog.e(TAG, "------启动联运apk登陆页面--------");
			mVivoAIDLManager.startPluginApk(appid);
			bbkAccountManager.setApkPluginStarted(true);
		} else {
			VivoLog.e(TAG, "-----检测安装联运apk--------");
			VivoCkApkInsManager mCkApkInsManager = new VivoCkApkInsManager(
					mContext);
			mCkApkInsManager.checkUnionApk();
			// Appends the game's package name to the comma-terminated list, e.g. "x," becomes
			// "x,y," for package y; a repeated login appends it again.
			bbkAccountManager.setGamePackageNameList(bbkAccountManager
					.getGamePackageNameList() + mContext.getPackageName() + ",");
		}
	}

	public void bindUnionService() {
		// Binds only when the plugin app is installed; otherwise remote calls stay disabled.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);
		VivoLog.e(TAG, "------bindUnionService() enter------isAPKExits: " + isAPKExits);
		if (isAPKExits) {
			mVivoAIDLManager.bindAidlService();
		}

	}

	public void unBindUnionServie() {
		VivoLog.e(TAG, "------unBindUnionServie() enter--------");
		// Does nothing when this instance is neither bound nor showing the remote view.
		mVivoAIDLManager.unBindServie();
	}

}
