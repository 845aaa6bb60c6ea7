/*
 * Routes a game's payment, single payment and recharge requests to activities in the separate
 * plugin package or to in-app screens and gateways. The choice depends on whether that plugin is
 * installed, its version, and a started flag read from BBKAccountManager. Results come back
 * through payResult, singlePayResult and rechargeResult on the singleton. Each copies the outcome
 * into BBKAccountManager, starts a reporting service and notifies the listeners registered on that
 * instance. The static orderInfo is shared with PaymentResultHandler, so startSdkSinglePayment
 * sets it before a gateway reports back.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;
import com.evmerel.payment.PaymentRechargeActivity;
import com.evmerel.payment.util.ResourceUtil;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import java.util.ArrayList;
import java.util.Iterator;

public class VivoPaymentManager {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static VivoPaymentManager instance = null;
	/**
	 * Used by the result methods to build BBKAccountManager and start the reporting services.
	 */
	private Context context = null;
	/**
	 * Raw list notified by payResult and rechargeResult; elements are cast to
	 * OnVivoPayResultListener while iterating.
	 */
	private ArrayList payResultListeners = new ArrayList();
	/**
	 * Notified only by singlePayResult.
	 */
	private ArrayList singlePayResultListeners = new ArrayList();
	/**
	 * Order of the latest in-app single payment, written only when detectPayConditions passes and
	 * read by PaymentResultHandler.
	 */
	static OrderInfo orderInfo;

	/**
	 * Only the first call's context is kept, which is why PaymentResultHandler passes
	 * getApplicationContext().
	 */
	public static VivoPaymentManager getInstance(Context context) {
		if (instance == null) {
			instance = new VivoPaymentManager(context);
		}
		return instance;
	}

	public VivoPaymentManager(Context context) {
		this.context = context;
	}

	/**
	 * Null is ignored; a listener added twice is stored twice and called twice per result.
	 */
	public void registeListener(OnVivoPayResultListener listener) {
		if (listener != null) {
			this.payResultListeners.add(listener);
		}
	}

	public void registeSinglePayListener(OnVivoSinglePayResultListener listener) {
		if (listener != null) {
			this.singlePayResultListeners.add(listener);
		}
	}

	/**
	 * ArrayList.remove drops only the first matching entry.
	 */
	public void unRegistListener(OnVivoPayResultListener listener) {
		if (listener != null) {
			this.payResultListeners.remove(listener);
		}
	}

	public void unRegistSinglePayListener(OnVivoSinglePayResultListener listener) {
		if (listener != null) {
			this.singlePayResultListeners.remove(listener);
		}
	}

	/**
	 * Adds the caller's package to the bundle, then opens the plugin's PaymentActivity only when
	 * the plugin exists and the started flag is set. Otherwise it opens the in-app
	 * PaymentActivity.
	 */
	public static void payment(Context mcontext, Bundle bundle) {
		String packageName = mcontext.getPackageName();
		bundle.putString("package", packageName);
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		boolean sdkStart = ((BBKAccountManager) accountService).getApkPluginStarted();
		Log.d("package",
				new StringBuilder().append("packageName1=").append(packageName).append(",sdkStart=").append(sdkStart).toString());
		if ((VivoPluginManager.checkIfAPKExits(mcontext)) && (sdkStart)) {
			startPluginPayment(mcontext, bundle, "PaymentActivity");
		} else {
			// mcontext is cast to Activity for startActivity and the transition, so it must be an
			// Activity.
			Intent intent = new Intent(mcontext, PaymentActivity.class);
			intent.putExtra("payment_params", bundle);
			((Activity) mcontext).startActivity(intent);
			((Activity) mcontext).overridePendingTransition(ResourceUtil.getAnimId(mcontext, "bbk_alpha_scale_vertical"),
					ResourceUtil.getAnimId(mcontext, "bbk_fade_out"));
		}
	}

	/**
	 * 引导方式单实付款接口
	 * */
	public static void singlePayment(Context mcontext, Bundle bundle) {
		// Only the plugin's presence decides the route here; sdkStart feeds the log line alone,
		// and without the plugin an update dialog receives the bundle.
		String packageName = mcontext.getPackageName();
		bundle.putString("package", packageName);
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		boolean sdkStart = accountService.getApkPluginStarted();
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mcontext);
		Log.d("VivoPaymentManager", new StringBuilder().append("packageName=").append(packageName).append(",sdkStart=").append(sdkStart).append(", isAPKExits=")
				.append(isAPKExits).toString());
		if (isAPKExits) {
			startPluginSinglePayment(mcontext, bundle, "PaymentActivity");
		} else {
			VivoCkApkInsManager ckApkInsManager = new VivoCkApkInsManager(mcontext);
			ckApkInsManager.showSinglePayUpdateDialog(bundle);
		}

	}

	/**
	 * mPaymentType chooses the route. Types 1 and 2 first record event 030 or 031; the plugin's
	 * presence and version then pick the plugin activity, a forced update dialog or the in-app
	 * gateway.
	 */
	public static void singlePaymentDirectly(Context mcontext, Bundle bundle) {
		String packageName = mcontext.getPackageName();
		bundle.putString("package", packageName);
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		boolean sdkStart = accountService.getApkPluginStarted();
		// Uses the single-payment variant of the plugin presence check.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExitsForSingle(mcontext);
		Log.d("VivoPaymentManager", new StringBuilder().append("packageName = ")
				.append(packageName).append(",sdkStart = ").append(sdkStart).append(",isAPKExits = ").append(isAPKExits).toString());
		// getInt gives 0 when the key is absent; type 0 records no event, does nothing with an
		// older plugin, and without the plugin reaches the forced dialog unless useWeixinPay is
		// true.
		int mPaymentType = bundle.getInt("mPaymentType");
		if (mPaymentType == 1)
			UtilTool.saveEventValuesFromSinglePay("030", mcontext);
		else if (mPaymentType == 2) {
			UtilTool.saveEventValuesFromSinglePay("031", mcontext);
		}

		if (isAPKExits) {
			String vcode = "com.vivo.sdkplugin";
			int ver = com.evmerel.payment.util.UtilTool.getVersion(mcontext, vcode);
			// Example: version 19 with type 2 falls to startSdkSinglePayment, and with type 1 to
			// the forced update dialog.
			if (ver >= 20) {
				// plugin is recent enough to take the single payment directly
				Log.d("VivoPaymentManager", "startPluginSinglePaymentDirectly");
				Intent intent = new Intent();
				ComponentName componetName = new ComponentName("com.vivo.sdkplugin", "com.belvitro.iqoo.payment.PaymentActivity");

				// NEW_TASK lets a non-Activity context start the plugin activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(componetName);
				if (bundle != null) {
					intent.putExtra("payment_params", bundle);
				}
				mcontext.startActivity(intent);
			} else {
				if (mPaymentType == 1) {
					VivoCkApkInsManager ckApkInsManager = new VivoCkApkInsManager(mcontext);
					ckApkInsManager.showSinglePayUpdateDialogForced(bundle);
				} else if (mPaymentType == 2)
					startSdkSinglePayment(mcontext, bundle);
			}
		} else {
			// Without the plugin, the flag or type 2 allows in-app payment; anything else ends in
			// the forced update dialog.
			boolean useWeixinPay = bundle.getBoolean("useWeixinPay", false);
			if (useWeixinPay || mPaymentType == 2) {
				startSdkSinglePayment(mcontext, bundle);
			} else {
				VivoCkApkInsManager ckApkInsManager = new VivoCkApkInsManager(mcontext);
				ckApkInsManager.showSinglePayUpdateDialogForced(bundle);
			}
		}
	}

	/**
	 * Validates the bundle into a fresh OrderInfo and, only if it passes, runs PaymentGW with a
	 * handler that reports through singlePayResult. Type 1 labels the gateway with the bbk_weixin
	 * string, type 2 with bbk_alipay, and any other type starts nothing.
	 */
	private static void startSdkSinglePayment(Context mcontext, Bundle bundle) {
		int mPaymentType = bundle.getInt("mPaymentType");
		OrderInfo orderInfo = new OrderInfo();
		boolean result = detectPayConditions(mcontext, bundle, orderInfo);
		Log.d("VivoPaymentManager", new StringBuilder().append("startSDKSinglePaymentDirectly, result = ").append(result).toString());
		if (result) {
			// Published before the gateway starts, so the handler finds transNo and packageN when
			// it reports.
			VivoPaymentManager.orderInfo = orderInfo;
			com.belvitro.iqoo.payment.payment.PaymentGW payment = null;
			if (mPaymentType == 1) {
				String appName = mcontext.getResources().getString(ResourceGetter.getStringResource(mcontext, "bbk_weixin"));
				payment = new com.belvitro.iqoo.payment.payment.PaymentGW((Activity) mcontext, appName);
			} else {
				if (mPaymentType == 2) {
					String appName = mcontext.getResources().getString(ResourceGetter.getStringResource(mcontext, "bbk_alipay"));
					payment = new com.belvitro.iqoo.payment.payment.PaymentGW((Activity) mcontext, appName);
				}
			}
			if (payment != null)
				try {
					// Needs an Activity; an exception from the gateway is printed here and no
					// result reaches the listeners.
					payment.payment((Activity)mcontext, new PaymentResultHandler(mcontext), orderInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Copies fields in order (package, transNo, signature, useMode, productName, productDes,
	 * userId, price) and stops at the first empty one, so false can leave orderInfo partly filled.
	 * Example: a bundle lacking only signature sets package and transNo, then returns false.
	 */
	public static boolean detectPayConditions(Context mcontext, Bundle bundle, OrderInfo orderInfo) {
		if (bundle != null) {
			String packageN = bundle.getString("package");
			if (!(com.evmerel.payment.util.UtilTool.checkStringNull(packageN))) {
				orderInfo.setPackageN(packageN);
				// A class-wide static, so this bundle's value holds for every OrderInfo until the
				// next call.
				OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);
				String transNo = bundle.getString("transNo");
				if (!(com.evmerel.payment.util.UtilTool.checkStringNull(transNo))) {
					orderInfo.setTransNo(transNo);
					String signature = bundle.getString("signature");
					if (!(com.evmerel.payment.util.UtilTool.checkStringNull(signature))) {
						orderInfo.setSignature(signature);
						String useMode = bundle.getString("useMode");
						if (!(com.evmerel.payment.util.UtilTool.checkStringNull(useMode))) {
							orderInfo.setUseMode(useMode);
							String productName = bundle.getString("productName");
							if (!(com.evmerel.payment.util.UtilTool.checkStringNull(productName))) {
								orderInfo.setProductName(productName);
								String productDes = bundle.getString("productDes");
								if (!(com.evmerel.payment.util.UtilTool.checkStringNull(productDes))) {
									orderInfo.setProductDes(productDes);
									// The stored account id wins; the bundle's userId is used only
									// when the stored value is empty.
									String userId = getShprefsUserId(mcontext);
									if (com.evmerel.payment.util.UtilTool.checkStringNull(userId)) {
										userId = bundle.getString("userId");
									}
									if (!(com.evmerel.payment.util.UtilTool.checkStringNull(userId))) {
										orderInfo.setUserId(userId);
										// getDouble gives 0.0 when absent, which fails the price >
										// 0 check, as does any negative price.
										double price = bundle.getDouble("price");
										if (price > 0) {
											orderInfo.setPrice(price);
											return true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads tempUuid from the private VivoBaseAccount preferences; a missing key comes back as "".
	 */
	public static String getShprefsUserId(Context mcontext) {
		SharedPreferences spref = mcontext
				.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
		String userId = spref.getString("tempUuid", "");
		if (userId == null || userId.isEmpty()) {
			userId = "";
		}
		return userId;
	}
	/**
	 * Builds its own bundle holding the package and getmainOpenId as uid. Only the plugin route
	 * receives it; the in-app PaymentRechargeActivity starts without extras.
	 */
	public static void recharge(Context mcontext) {
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		boolean sdkStart = accountService.getApkPluginStarted();
		String packageName = mcontext.getPackageName();
		Bundle bundle = new Bundle();
		bundle.putString("package", packageName);
		bundle.putString("uid", accountService.getmainOpenId());
		if ((VivoPluginManager.checkIfAPKExits(mcontext)) && (sdkStart)) {
			startPluginPayment(mcontext, bundle, "PaymentRechargeActivity");
		} else {
			Intent intent = new Intent(mcontext, PaymentRechargeActivity.class);
			((Activity) mcontext).startActivity(intent);
		}
	}

	/**
	 * Schedules the payment action details initialisation after a 2 second delay.
	 * */
	public static void paymentInitial(Context mcontext, String packageName, String extraInfo) {
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		accountService.getApkPluginStarted();
		// An empty or null package name logs an error and schedules nothing.
		if (!TextUtils.isEmpty(packageName)) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread.
			Handler handler = new Handler();
			ActionDetailsInitRunnable runnable = new ActionDetailsInitRunnable(
					mcontext, packageName, extraInfo);
			handler.postDelayed(runnable, 2000);
		} else {
			Log.e("VivoPaymentManager", "error, appId is null!");
		}

	}

	/**
	 * Schedules the forced payment action details initialisation after an 800 ms delay.
	 * */
	public static void paymentInitial(Context mcontext, String packageName, String extraInfo, boolean modle) {
		BBKAccountManager accountService = new BBKAccountManager(mcontext);
		accountService.getApkPluginStarted();
		// The same Looper requirement applies, and packageName goes to the runnable unchecked.
		Handler handler = new Handler();
		ActionDetailsInitForcedRunnable runnable = new ActionDetailsInitForcedRunnable(mcontext, packageName, extraInfo);
		handler.postDelayed(runnable, 800);
	}

	/**
	 * The target class is "com.evmerel.payment." plus activityName. No NEW_TASK flag is set, so
	 * mcontext should be an Activity.
	 */
	public static void startPluginPayment(Context mcontext, Bundle bundle, String activityName) {
		Intent intent = new Intent();
		// Example: "PaymentActivity" gives com.evmerel.payment.PaymentActivity in the plugin
		// package.
		ComponentName componetName = new ComponentName("com.vivo.sdkplugin", "com.evmerel.payment." + activityName);
		intent.setComponent(componetName);
		if (bundle != null) {
			intent.putExtra("payment_params", bundle);
		}
		mcontext.startActivity(intent);
	}

	/**
	 * Same as startPluginPayment, but the class sits under "com.belvitro.iqoo.payment.".
	 */
	public static void startPluginSinglePayment(Context mcontext, Bundle bundle, String activityName) {
		Intent intent = new Intent();
		// Example: "PaymentActivity" gives com.belvitro.iqoo.payment.PaymentActivity, the class
		// that singlePaymentDirectly also names explicitly.
		ComponentName componetName = new ComponentName("com.vivo.sdkplugin", "com.belvitro.iqoo.payment." + activityName);
		intent.setComponent(componetName);
		if (bundle != null) {
			intent.putExtra("payment_params", bundle);
		}
		mcontext.startActivity(intent);
	}

	/**
	 * The outcome is stored in BBKAccountManager before the send service starts, and listeners are
	 * called afterwards in registration order on the caller's thread.
	 */
	public void payResult(String transNo, boolean payResult, String resultCode,
			String resultMessage, String packageName) {
		BBKAccountManager accountService = new BBKAccountManager(context);
		accountService.setTransNo(transNo);
		accountService.setResult_code(resultCode);
		accountService.setPay_msg(resultMessage);
		accountService.setPay_result(payResult);
		accountService.setPay_gamePackageName(packageName);
		VivoMakeDiffUtil.startServiceSendPayInfo(context);
		Iterator it = this.payResultListeners.iterator();
		while (it.hasNext()) {
			OnVivoPayResultListener listener = (OnVivoPayResultListener) it
					.next();
			listener.payResult(transNo, payResult, resultCode, resultMessage);
		}

	}

	/**
	 * Same sequence as payResult, but it starts the single-pay send service and notifies only
	 * singlePayResultListeners.
	 */
	public void singlePayResult(String transNo, boolean payResult, String resultCode, String resultMessage, String packageName)
	{
		BBKAccountManager accountService = new BBKAccountManager(context);
		accountService.setTransNo(transNo);
		accountService.setResult_code(resultCode);
		accountService.setPay_msg(resultMessage);
		accountService.setPay_result(payResult);
		accountService.setPay_gamePackageName(packageName);
		VivoMakeDiffUtil.startServiceSendSinglePayInfo(context);
		Iterator it = this.singlePayResultListeners.iterator();
		while (it.hasNext()) {
			OnVivoSinglePayResultListener listener = (OnVivoSinglePayResultListener) it.next();
			listener.payResult(transNo, payResult, resultCode, resultMessage);
		}
	}

	/**
	 * Stores uid and the recharge package instead of transNo, then calls rechargeResult on the
	 * payResult listeners, since recharge has no list of its own.
	 */
	public void rechargeResult(String uid, boolean rechargeResult, String resultCode, String resultMessage, String packageName) {
		BBKAccountManager accountService = new BBKAccountManager(context);
		accountService.setUid(uid);
		accountService.setResult_code(resultCode);
		accountService.setPay_msg(resultMessage);
		accountService.setPay_result(rechargeResult);
		accountService.setRecharge_gamePackageName(packageName);
		VivoMakeDiffUtil.startServiceSendRechargeInfo(context);
		Iterator it = this.payResultListeners.iterator();
		while (it.hasNext()) {
			OnVivoPayResultListener listener = (OnVivoPayResultListener) it
					.next();
			listener.rechargeResult(uid, rechargeResult, resultCode,
					resultMessage);
		}

	}

}
