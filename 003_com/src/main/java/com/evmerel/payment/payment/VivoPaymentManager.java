/*
 * Routes network payment, single payment and recharge requests either to local activities or to
 * activities in the plugin package, depending on whether the plugin exists, has been started and,
 * for direct single payment, its version. When the plugin is missing or older than version 21, the
 * flow registers the shared PluginInstallReceiver and sets pluginInstallContext before showing a
 * forced install dialog. PluginInstallReceiver acts only while that context is non-null.
 * detectPayConditions copies the required bundle fields into an OrderInfo. The result methods
 * store each outcome through BBKAccountManager, start a reporting service, then notify listeners
 * held by the single instance from getInstance.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;
import com.evmerel.payment.PaymentRechargeActivity;
import com.evmerel.payment.util.ResourceUtil;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import java.util.ArrayList;
import java.util.Iterator;

public class VivoPaymentManager {
	/**
	 * The install filter pairs this action with the "package" data scheme, so the broadcast data
	 * is a package URI.
	 */
	public static final String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED"; 
	public static final String APK_PLUGIN_NAME = "com.vivo.sdkplugin";
	private static VivoPaymentManager instance = null;
	private Context context;
	/**
	 * singlePayment resets this to null, so a later install broadcast no longer triggers
	 * PluginInstallReceiver.
	 */
	static Context pluginInstallContext = null;//需要在插件安装结束后拉起支付界面的上下文
	/**
	 * One shared instance, so the object registered by registerPluginInstallReceiver is the same
	 * one PluginInstallReceiver unregisters.
	 */
	static BroadcastReceiver installReceiver = new PluginInstallReceiver();
	/** While true, the plugin's recharge callbacks (VivoAIDLManager) post 0x11/0x13 to mPaymentHandler. */
	public static boolean isNeedChargeBack = false;
	public static Handler mPaymentHandler;
	/**
	 * Raw list cast to OnVivoPayResultListener on iteration; it receives both payment and recharge
	 * results.
	 */
	private ArrayList payResultListeners;
	private ArrayList singlePayResultListeners;
	/**
	 * Not synchronized; the first caller's context is kept for every later result callback, and
	 * later arguments are ignored.
	 */
	public static VivoPaymentManager getInstance(Context c){
		if(instance == null)
			instance = new VivoPaymentManager(c);
		return instance;
	}
	
	/**
	 * A separately constructed instance has its own empty listener lists, so listeners registered
	 * on it never hear results delivered through getInstance.
	 */
	public VivoPaymentManager(Context context){
		payResultListeners = new ArrayList();
		singlePayResultListeners = new ArrayList();
		this.context = context;
	}
	
	/**
	 * Null is ignored but duplicates are not, so registering the same listener twice makes it
	 * receive each result twice.
	 */
	public void registeListener(OnVivoPayResultListener inPayResultListener){
		if(inPayResultListener != null){
			payResultListeners.add(inPayResultListener);
		}
	}
	
	public void registeSinglePayListener(OnVivoSinglePayResultListener inPayResultListener){
		if(inPayResultListener != null){
			singlePayResultListeners.add(inPayResultListener);
		}
	}
	
	
	/**
	 * ArrayList.remove drops only the first equal entry, so a listener registered twice needs two
	 * calls.
	 */
	public void unRegistListener(OnVivoPayResultListener inPayResultListener){
		if(inPayResultListener != null){
			payResultListeners.remove(inPayResultListener);
		}
	}
	
	public void unRegistSinglePayListener(OnVivoSinglePayResultListener inPayResultListener){
		if(inPayResultListener != null){
			singlePayResultListeners.remove(inPayResultListener);
		}
	}
	
	/**
	 * Adds the caller's package name to the passed Bundle in place. The local path casts context
	 * to Activity, so a non-Activity context throws ClassCastException there.
	 */
	public static void payment(Context context,Bundle bundle){
		String packageName = context.getPackageName();//获取packageName
		bundle.putString("package", packageName);
		BBKAccountManager accountManager = new BBKAccountManager(context);
		boolean sdkStart = accountManager.getApkPluginStarted();
		Log.d("package", "packageName1=" + packageName + ",sdkStart=" + sdkStart);
		// 插件已安装且已启动时由插件拉起支付界面，否则使用本地支付界面
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(context);
		// Example: plugin installed but not started gives the local PaymentActivity; only
		// installed and started launches the plugin.
		if(!isAPKExits || !sdkStart){
			Intent intent = new Intent(context, PaymentActivity.class);
			intent.putExtra("payment_params",bundle);
			((Activity)context).startActivity(intent);
			((Activity)context).overridePendingTransition(ResourceUtil.getAnimId(context, "bbk_alpha_scale_vertical"),
	                ResourceUtil.getAnimId(context, "bbk_fade_out"));
		}else{
			startPluginPayment(context, bundle, "PaymentActivity");
		}
	}
	
	
	 /**
     * 单机支付
     */
    public static void  singlePayment(Context inContext,Bundle bundle) {
    	// Clears any install context left by singlePaymentDirectly, so a pending install broadcast
    	// is ignored.
    	pluginInstallContext = null;
        String packageName = inContext.getPackageName();//获取packageName
        bundle.putString("package", packageName);
        BBKAccountManager accountManager = new BBKAccountManager(inContext);
        boolean sdkStart = accountManager.getApkPluginStarted();
		    boolean isAPKExits = VivoPluginManager.checkIfAPKExits(inContext);
		    Log.d("VivoPaymentManager", "packageName=" + packageName + ",sdkStart=" + sdkStart +", isAPKExits=" + isAPKExits);
        // 插件未安装时弹出插件安装提示，否则由插件拉起支付界面
        if(!isAPKExits){
			// When the plugin is absent a non-forced update dialog receives the bundle; sdkStart
			// is logged but does not affect the choice here.
			VivoCkApkInsManager checkApkInsManager = new VivoCkApkInsManager(inContext);
            checkApkInsManager.showSinglePayUpdateDialog(bundle);
		}else{
			startPluginSinglePayment(inContext,bundle,"PaymentActivity");
		}
    }
    

	/**
	 * 支付参数完全由应用层传入
	 * 
	 * @param inContext
	 * @param bundle
	 */
	public static void singlePaymentDirectly(final Context inContext, final Bundle bundle) {
		String packageName = inContext.getPackageName();// 获取packageName
		bundle.putString("package", packageName);
		BBKAccountManager accountManager = new BBKAccountManager(inContext);
		boolean sdkStart = accountManager.getApkPluginStarted();
		// Uses checkIfAPKExitsForSingle, not the checkIfAPKExits used by the other entry points.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExitsForSingle(inContext);
		Log.d("VivoPaymentManager", "packageName = " + packageName + ",sdkStart = "
				+ sdkStart + ",isAPKExits = " + isAPKExits);

		// getInt returns 0 when the key is missing, so no channel event is saved and neither the
		// type 1 nor the type 2 branch below is taken.
		final int paymentType = bundle.getInt("mPaymentType");
		// 上报游戏支付渠道信息
		if(paymentType == 1){
			UtilTool.saveEventValuesFromSinglePay("030", inContext);
		}else if (paymentType == 2) {
			UtilTool.saveEventValuesFromSinglePay("031", inContext);
		}

		if (isAPKExits) {// 已经安装了插件
			// Example with version 20: type 1 shows the forced install dialog, type 2 opens the
			// local activity, and any other type launches nothing.
			if (com.evmerel.payment.util.UtilTool.getVersion(inContext, "com.vivo.sdkplugin") >= 21) {// 插件版本不低于21时支持直接调起
				startPluginSinglePaymentDirectly(inContext, bundle);
			} else {
				if (paymentType == 1) {
					// 注册安装成功广播
					registerPluginInstallReceiver(inContext);
					pluginInstallContext = inContext;// 需要在apk安装结束后拉起pay界面
					VivoCkApkInsManager checkApkInsManager = new VivoCkApkInsManager(inContext);
					checkApkInsManager.showSinglePayUpdateDialogForced(bundle);
				} else if (paymentType == 2) {
					// Despite its name, launchPluginPaymentActivity targets the caller's own
					// package.
					launchPluginPaymentActivity(inContext, bundle);
				}
			}


		} else { // 未安装插件
			// Example without the plugin: useWeixinPay true or type 2 opens the local activity;
			// type 1 without WeChat pay, or type 0, shows the forced install dialog.
			if (bundle.getBoolean("useWeixinPay", false) || paymentType == 2) {
				// 使用微信支付或支付类型为2时，不要求安装插件
				launchPluginPaymentActivity(inContext, bundle);
			} else {// 注册安装成功广播
				registerPluginInstallReceiver(inContext);
				pluginInstallContext = inContext;// 需要在apk安装结束后拉起pay界面
				VivoCkApkInsManager checkApkInsManager = new VivoCkApkInsManager(inContext);
				checkApkInsManager.showSinglePayUpdateDialogForced(bundle);
			}
		}
	}

	/**
	 * 直接启动插件中的支付界面
	 * 
	 * @param inContext
	 * @param bundle
	 */
	private static void startPluginSinglePaymentDirectly(Context inContext, Bundle bundle) {
		Log.d("VivoPaymentManager", "startPluginSinglePaymentDirectly");
		Intent intent = new Intent();
		// Cross-package component in the plugin; the bundle travels as the "payment_params" extra.
		intent.setComponent(new ComponentName("com.vivo.sdkplugin", "com.belvitro.iqoo.payment.PaymentActivity"));// 调插件
		if (bundle != null) {
			intent.putExtra("payment_params", bundle);
		}
		inContext.startActivity(intent);
	}
	
	private static void launchPluginPaymentActivity(Context inContext, Bundle bundle) {
		Intent intent = new Intent();
		// ComponentName(Context, String) takes the package from inContext, so this activity class
		// must be declared in the host app's manifest.
		intent.setComponent(new ComponentName(inContext, "com.belvitro.iqoo.payment.PaymentActivity"));
		intent.putExtra("payment_params", bundle);
		inContext.startActivity(intent);
	}
	
	/**
	 * Registers on the caller's context; PluginInstallReceiver later unregisters using the context
	 * handed to its onReceive.
	 */
	private static void registerPluginInstallReceiver(Context context) {
		IntentFilter filter = new IntentFilter();  
	    filter.addAction(APK_INSTALL_ACTION); 
	    filter.addDataScheme("package");
	    context.registerReceiver(installReceiver, filter);
	}
	
	/**
	 * 维护的数据是否完整
	 */
	public static boolean detectPayConditions(Context context, Bundle payBundle, OrderInfo orderInfo) {
		if (payBundle == null)
			return false;
		String packageN = payBundle.getString("package");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(packageN)) {// 发起方包名为空：错误
			return false;
		} else {
			orderInfo.setPackageN(packageN);
		}
		// A static flag shared by every OrderInfo user, set even if a later check fails.
		OrderInfo.logOnOff = payBundle.getBoolean("logOnOff", false);
		String transNo = payBundle.getString("transNo");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(transNo)) {// 发起方订单为空：错误
			return false;
		} else {
			orderInfo.setTransNo(transNo);
		}
		String signature = payBundle.getString("signature");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(signature)) {// 发起方签名为空：错误
			return false;
		} else {
			orderInfo.setSignature(signature);
		}
		String useMode = payBundle.getString("useMode");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(useMode)) {// 发起方是否维护为空：错误
			return false;
		} else {
			orderInfo.setUseMode(useMode);
		}
		String productName = payBundle.getString("productName");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(productName)) {// 商品名为空
			return false;
		} else {
			orderInfo.setProductName(productName);
		}
		String productDes = payBundle.getString("productDes");
		if (com.evmerel.payment.util.UtilTool.checkStringNull(productDes)) {// 商品描述为空
			return false;
		} else {
			orderInfo.setProductDes(productDes);
		}
		// 优先使用本地保存的userId，为空时取传入的userId
		String userId = getShprefsUserId(context);
		if (com.evmerel.payment.util.UtilTool.checkStringNull(userId)) {
			userId = payBundle.getString("userId");
		}
		if (com.evmerel.payment.util.UtilTool.checkStringNull(userId)) {//用户id为空
			return false;
		} else {
			orderInfo.setUserId(userId);
		}
		// getDouble returns 0.0 for a missing key, which fails; !(price > 0) also rejects NaN,
		// which price <= 0 would let through.
		double price = payBundle.getDouble("price");
		if (!(price > 0)) {// 商品价格填写错误
			return false;
		} else {
			orderInfo.setPrice(price);
		}
		return true;
	}

	/**
	 * Reads "tempUuid" from the private "VivoBaseAccount" preferences and maps null or empty to
	 * "", so it never returns null.
	 */
	public static String getShprefsUserId(Context context) {
		String userId = "";
		SharedPreferences sharPre = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
		userId = sharPre.getString("tempUuid", "");
		if(userId == null || userId.isEmpty()){
			userId = "";
		}
		return userId;
	}

	/**
	 * 充值
     */
    public static void recharge(Context context){
    	// The bundle with package and uid is used only on the plugin path; the local
    	// PaymentRechargeActivity is started without extras and needs an Activity context.
    	BBKAccountManager accountManager = new BBKAccountManager(context);
    	boolean sdkStart = accountManager.getApkPluginStarted();
    	String packageName = context.getPackageName();//获取packageName
    	Bundle bundle = new Bundle();
    	bundle.putString("package", packageName);
    	bundle.putString("uid", accountManager.getmainOpenId());
		// 插件已安装且已启动时由插件拉起充值界面，否则使用本地充值界面
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(context);
		if(!isAPKExits || !sdkStart){
			Intent intent = new Intent(context, PaymentRechargeActivity.class);
			((Activity)context).startActivity(intent);
		}else{
			startPluginPayment(context, bundle, "PaymentRechargeActivity");
		}
    }
    
    /**
     * 延迟2秒执行支付初始化
     *
     * @param context
     * @param uid
     * @param token
     */
    public static void paymentInitial(Context context, String uid, String token) {
        BBKAccountManager accountManager = new BBKAccountManager(context);
		accountManager.getApkPluginStarted();
		// An empty or null uid only logs an error and schedules nothing; new Handler() needs a
		// Looper on the calling thread.
		if(!TextUtils.isEmpty(uid)){
			new Handler().postDelayed(new ActionDetailsInitRunnable(context, uid, token), 2000L);
		}else {
			Log.e("VivoPaymentManager", "error, appId is null!");
		}
	}
	
	/**
     * 延迟800毫秒执行支付初始化
     *
     * @param context
     * @param uid
     * @param token
     * @param isPluginStarted
     */
	public static void paymentInitial(Context context, String uid, String token, boolean isPluginStarted) {
	    // Unlike the three-argument overload, uid is not checked and the task is scheduled after
	    // 800 ms instead of 2000 ms.
	    BBKAccountManager accountManager = new BBKAccountManager(context);
        accountManager.getApkPluginStarted();
	    new Handler().postDelayed(new ActionDetailsInitForcedRunnable(context, uid, token), 800L);
	}
	
	/**
	 * A null bundle launches the plugin activity with no "payment_params" extra.
	 */
	public static void startPluginPayment(Context context, Bundle bundle, String activityName){
		Intent intent = new Intent();
		// Network payment activities live under com.evmerel.payment in the plugin, for example
		// "PaymentActivity" becomes com.evmerel.payment.PaymentActivity. Single payment uses
		// com.belvitro.iqoo.payment instead.
		intent.setComponent(new ComponentName("com.vivo.sdkplugin","com.evmerel.payment."+activityName));
		if(bundle != null){
			intent.putExtra("payment_params", bundle);
		}
		context.startActivity(intent);
	}
	
	/**
	 * Same launch as startPluginPayment but under the com.belvitro.iqoo.payment package in the
	 * plugin.
	 */
	public static void startPluginSinglePayment(Context context, Bundle bundle, String activityName){
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.vivo.sdkplugin","com.belvitro.iqoo.payment."+activityName));
		if(bundle != null){
			intent.putExtra("payment_params", bundle);
		}
		context.startActivity(intent);
	}
	
	/**
     * 联网支付结果回调通知方法，支付购买接口后，购买结果都会通过本方法返回给调用者
     *
     * @param transNo    订单号
     * @param isSuccess  是否支付成功
     */
    public void payResult(String transNo, boolean isSuccess, String resultCode, String msg, String gamePackageName) {
    	// The result is stored through BBKAccountManager before startServiceSendPayInfo is called;
    	// gamePackageName goes only to the account manager, not to listeners.
    	BBKAccountManager accountManager = new BBKAccountManager(context);
    	accountManager.setTransNo(transNo);
    	accountManager.setResult_code(resultCode);
    	accountManager.setPay_msg(msg);
    	accountManager.setPay_result(isSuccess);
    	accountManager.setPay_gamePackageName(gamePackageName);
    	VivoMakeDiffUtil.startServiceSendPayInfo(context);
        // Listeners are called in registration order; one that registers or unregisters inside its
        // callback changes the list mid-iteration and causes ConcurrentModificationException.
        for(Iterator iterator = payResultListeners.iterator(); iterator.hasNext(); ) {
        	OnVivoPayResultListener onVivoPayResultListener = (OnVivoPayResultListener)iterator.next();
        	onVivoPayResultListener.payResult(transNo, isSuccess, resultCode, msg);
        }
    }
    
    /**
     * 单机支付结果回调通知方法，支付购买接口后，购买结果都会通过本方法返回给调用者
     *
     * @param transNo    订单号
     * @param isSuccess  是否支付成功
     */
    public void singlePayResult(String transNo, boolean isSuccess, String resultCode, String msg, String gamePackageName) {
    	// Mirrors payResult but reports through startServiceSendSinglePayInfo and notifies only
    	// the single-payment listeners.
    	BBKAccountManager accountManager = new BBKAccountManager(context);
    	accountManager.setTransNo(transNo);
    	accountManager.setResult_code(resultCode);
    	accountManager.setPay_msg(msg);
    	accountManager.setPay_result(isSuccess);
    	accountManager.setPay_gamePackageName(gamePackageName);
    	VivoMakeDiffUtil.startServiceSendSinglePayInfo(context);
        for(Iterator iterator = singlePayResultListeners.iterator(); iterator.hasNext(); ) {
        	OnVivoSinglePayResultListener onVivoSinglePayResultListener = (OnVivoSinglePayResultListener)iterator.next();
        	onVivoSinglePayResultListener.payResult(transNo, isSuccess, resultCode, msg);
        }
    }
    
    
    /**
     * 联网充值结果回调通知方法，充值接口后，充值结果都会通过本方法返回给调用者
     *
     * @param uid       用户唯一标识
     * @param isSuccess 是否充值成功
     * @param msg       返回信息
     */
    public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg, String gamePackageName) {
		// Stores uid and the recharge game package instead of transNo and the payment game
		// package, then calls rechargeResult on the same listeners that receive payment results.
		BBKAccountManager accountManager = new BBKAccountManager(context);
    	accountManager.setUid(uid);
    	accountManager.setResult_code(resultCode);
    	accountManager.setPay_msg(msg);
    	accountManager.setPay_result(isSuccess);
    	accountManager.setRecharge_gamePackageName(gamePackageName);
    	VivoMakeDiffUtil.startServiceSendRechargeInfo(context);
    	for(Iterator iterator = payResultListeners.iterator(); iterator.hasNext(); ) {
        	OnVivoPayResultListener onVivoPayResultListener = (OnVivoPayResultListener)iterator.next();
        	onVivoPayResultListener.rechargeResult(uid, isSuccess, resultCode, msg);
        }
	}

}
