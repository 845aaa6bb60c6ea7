/*
 * Holds one binding to a remote service in the plugin package, together with the state that the
 * connection class reads when the bind completes. Public requests (show, startPluginApk,
 * vivoAccountreportRoleInfo) first set a pending flag and cache their arguments. Each then either
 * calls the remote interface when bound, or starts a bind so the connection can replay it. Three
 * callback stubs take account, pay/recharge and single-pay events from the service. They turn them
 * into login callbacks, handler messages for the payment manager, or ordered broadcasts to the
 * game's own package. unBindServie stops the assist view if it was shown, then unbinds.
 */
package com.vivo.sdkplugin.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

import java.util.ArrayList;

public class VivoAIDLManager {
	private static final String BIND_ACTION = "com.vivo.plugin.aidl.service";
	Context mContext;
	/**
	 * True only between onServiceConnected and either onServiceDisconnected or unBindServie; every
	 * remote call here is guarded by it together with a non-null executeService.
	 */
	boolean hasBind = false;
	VivoAccountManager mVivoAccountManager;
	VivoPaymentManager vivoPaymentManager;
	ExecuteServiceAIDL executeService;
	/**
	 * Set only after startAssistService returns, so unBindServie knows it must stop the view; the
	 * need flags below mark work the connection replays once bound.
	 */
	boolean assitHasShown = false;
	boolean neadShowAssit = false;
	boolean neadReportRole = false;
	boolean neadStartLogin = false;
	/**
	 * Last role arguments, kept so the connection can resend the report after a later bind.
	 */
	String roleid;
	String rolelevel;
	String serviceArea;
	String roleName;
	String serviceAreaName;
	String appId;
	BBKAccountManager bbkAccountManager;
	private static final String TAG = "VivoAIDLManager";
	/**
	 * Built with this manager so the connection writes into these fields; the same instance must
	 * be passed to both bindService and unbindService.
	 */
	ServiceConnection mserviceConnection = new AidlServiceConnection(this);
	Handler mHandler = new Handler();
	IAccountCallBack.Stub mCallBack = new IAccountCallBack.Stub() {

		public void onDismiss() throws RemoteException {
			VivoLog.e(TAG, "---onDismiss():点击掉登陆界面的X---");
			// In single-pay mode, closing the login window ends the payment instead of the login.
			// A result broadcast goes out only when sPayType is 2, and the login-failure path
			// below is skipped for every pay type.
			if (VivoUnionManager.isSinglePay) {
				if (VivoUnionManager.sPayType == 2) {
					// Result list layout shared with the single-pay broadcasts: a status code, the
					// broadcast action and the game's order number, all read from the bundle
					// stored by singlePayment.
					ArrayList<String> strList = new ArrayList<String>();
					strList.add("99");
					strList.add(VivoUnionManager.sBundle
							.getString("mBroadcastAction"));
					strList.add(VivoUnionManager.sBundle.getString("mCpOrderNo"));
					Intent intent = new Intent();
					intent.setAction(VivoUnionManager.sBundle
							.getString("mBroadcastAction"));
					intent.putStringArrayListExtra("PayorRechargeResult",
							strList);
					// Limits the ordered broadcast to the game's own package, so only its
					// receivers get the result.
					intent.setPackage(mContext.getPackageName());
					mContext.sendOrderedBroadcast(intent, null);
				}
				return;
			}
			// Outside single-pay mode the stored game package name and list are cleared, and then
			// the login listener gets a failure.
			bbkAccountManager.setGamePackageName("");
			bbkAccountManager.setGamePackageNameList("");
			VivoAccountCallbackImpl.getInstance().onLoginFailed("-11", "onDismiss()");
		}

		public void onSuccess(String openid, String authToken,
				String baseData, String baseDataNoChange, String userName)
				throws RemoteException {
			VivoLog.e(TAG, "---mCallBack:onSuccess()---");
			// The listener hears of success first; the checks below may still report failure code
			// -17 or -18 after it.
			VivoAccountCallbackImpl.getInstance().onLoginSuccess(openid,
					authToken, baseData, baseDataNoChange, userName);
			bbkAccountManager.setLoginSuccess(true);
			// The open id is written up to three times. baseDataNoChange goes first, then baseData
			// replaces it when present, otherwise openid does. The vcard type is "" or "2" to
			// match, e.g. a null baseData stores openid with type "2".
			bbkAccountManager.setOpenId(baseDataNoChange);
			bbkAccountManager
					.setVcardUrl(bbkAccountManager.PORTRAIT_URL + openid);
			if (baseData != null) {
				bbkAccountManager.setOpenId(baseData);
				bbkAccountManager.setVcardType("");
			} else {
				bbkAccountManager.setOpenId(openid);
				bbkAccountManager.setVcardType("2");
			}
			// An exception from isLogin is only printed, and the flow goes on to the force-logout
			// check as if logged in.
			try {
				if (!bbkAccountManager.isLogin()) {
					VivoAccountCallbackImpl.getInstance().onLoginFailed(
							"-17", "SDK版本过低,SDK版本不兼容 ,请更新SDK版本再试");
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A forced logout undoes the success state set above; otherwise isForce is called and
			// any exception from it is swallowed.
			if (bbkAccountManager.isForceLogout()) {
				VivoAccountCallbackImpl.getInstance().onLoginFailed(
						"-18", "强制注销,账户在其他地方登录,你已被强制退出");
				bbkAccountManager.setGamePackageNameList("");
				bbkAccountManager.setGamePackageName("");
				bbkAccountManager.setLoginSuccess(false);
				return;
			} else {
				try {
					bbkAccountManager.isForce();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};
	/**
	 * Pay and recharge events; login-state checks become handler messages for the payment
	 * manager's handler.
	 */
	IPayAndRechargeCallBack mPayAndRechargeCallBack = new IPayAndRechargeCallBack.Stub() {
		@SuppressWarnings("unchecked")
		public void onWakeUpUnionDialog() throws RemoteException {
			VivoLog.e(TAG, "---充值之前，需要拉起联运页面区联运登录");
			if (!bbkAccountManager.getLoginSuccess()) {
				// 通知充值界面报错，需要重新充值
				VivoLog.e(TAG, "---通知充值界面报错，需要重新充值");
				Message msg = new Message();
				msg.what = 0x13;
				// Nothing is sent unless isNeedChargeBack is set, in which case the recharge
				// screen gets no reply from this path.
				if (VivoPaymentManager.isNeedChargeBack)
					VivoPaymentManager.mPaymentHandler.sendMessage(msg);
			}
		}

		public void onSuccess() throws RemoteException {
			VivoLog.e(TAG, "---mPayAndRechargeCallBack:onSuccess()---");
			// Without a completed login the same failure message is sent and the method returns;
			// only a logged-in state sends message 0x11.
			if (!bbkAccountManager.getLoginSuccess()) {
				// 通知充值界面报错，需要重新充值
				VivoLog.e(TAG, "---通知充值界面报错，需要重新充值");
				Message msg10 = new Message();
				msg10.what = 0x13;
				if (VivoPaymentManager.isNeedChargeBack)
					VivoPaymentManager.mPaymentHandler.sendMessage(msg10);
				return;
			}
			VivoLog.e(TAG, "---继续充值");
			Message msg11 = new Message();
			msg11.what = 0x11;
			if (VivoPaymentManager.isNeedChargeBack)
				VivoPaymentManager.mPaymentHandler.sendMessage(msg11);
		}

		public void onFailed(String errorCode, String msg)
				throws RemoteException {
			VivoLog.e(TAG, "---mPayAndRechargeCallBack:onFailed()---");
		}

		public void onDismiss(String reason) throws RemoteException {
			VivoLog.e(TAG,
					"---mPayAndRechargeCallBack:onDismiss() 点击掉登陆界面的X---");
		}

		// The plugin's results reach the game's registered listeners.
		public void payResult(String transNo, boolean isSuccess, String resultCode, String msg,
				String gamePackageName) throws RemoteException {
			vivoPaymentManager.payResult(transNo, isSuccess, resultCode, msg, gamePackageName);
		}

		public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg,
				String gamePackageName) throws RemoteException {
			vivoPaymentManager.rechargeResult(uid, isSuccess, resultCode, msg, gamePackageName);
		}

	};
	
	/**
	 * Single-pay events report back through ordered broadcasts built from sBundle, so they rely on
	 * a single-pay entry point having stored it.
	 */
	ISinglePayCallBack mSinglePayCallBack = new ISinglePayCallBack.Stub() {

		@Override
		public void onWakeUpUnionDialog() throws RemoteException {
			VivoLog.e(TAG, "-----onWakeUpUnionDialog()----支付之前，需要拉起联运页面区登录---");
			if (!bbkAccountManager.getLoginSuccess()) {
				// 通知支付界面报错，需要重新支付
				ArrayList<String> strList = new ArrayList<String>();
				// Same three-element list as onFailed with status "3"; onDismiss uses "99"
				// instead.
				strList.add("3");
				strList.add(VivoUnionManager.sBundle.getString("mBroadcastAction"));
				strList.add(VivoUnionManager.sBundle.getString("mCpOrderNo"));
				Intent intent = new Intent();
				intent.setAction(VivoUnionManager.sBundle.getString("mBroadcastAction"));
				intent.putStringArrayListExtra("PayorRechargeResult", strList);
				intent.setPackage(mContext.getPackageName());
				mContext.sendOrderedBroadcast(intent, null);
				return;
			}
			VivoLog.e(TAG, "---继续支付");
		}

		@Override
		public void onSuccess() throws RemoteException {
			VivoLog.e(TAG, "-----onSuccess()--- 登陆成功");
		}

		@Override
		public void onFailed(String errorCode, String msg) throws RemoteException {
			ArrayList<String> strList = new ArrayList<String>();
			strList.add("3");
			strList.add(VivoUnionManager.sBundle.getString("mBroadcastAction"));
			strList.add(VivoUnionManager.sBundle.getString("mCpOrderNo"));
			Intent intent = new Intent();
			intent.setAction(VivoUnionManager.sBundle.getString("mBroadcastAction"));
			intent.putStringArrayListExtra("PayorRechargeResult", strList);
			intent.setPackage(mContext.getPackageName());
			mContext.sendOrderedBroadcast(intent, null);
		}

		@Override
		public void onDismiss(String reason) throws RemoteException {
			VivoLog.e(TAG, "-----onDismiss()--- 点击掉登陆界面的X--onDismiss:"+reason);
			ArrayList<String> strList = new ArrayList<String>();
			strList.add("99");
			strList.add(VivoUnionManager.sBundle.getString("mBroadcastAction"));
			strList.add(VivoUnionManager.sBundle.getString("mCpOrderNo"));
			Intent intent = new Intent();
			intent.setAction(VivoUnionManager.sBundle.getString("mBroadcastAction"));
			intent.putStringArrayListExtra("PayorRechargeResult", strList);
			intent.setPackage(mContext.getPackageName());
			mContext.sendOrderedBroadcast(intent, null);
		}

		@Override
		public void payResult(String transNo, boolean isSuccess, String resultCode, String msg,
				String gamePackageName) throws RemoteException {
			// Routed to singlePayResult rather than payResult, so the single-pay listeners receive
			// it.
			vivoPaymentManager.singlePayResult(transNo, isSuccess, resultCode, msg, gamePackageName);
		}

	};


	public VivoAIDLManager(Context context) {
		this.mContext = context;
		mVivoAccountManager = VivoAccountManager
				.getInstance(mContext.getApplicationContext());
		vivoPaymentManager = VivoPaymentManager
				.getInstance(mContext.getApplicationContext());
		bbkAccountManager = new BBKAccountManager(mContext);
		// The current configuration orientation is saved in the account manager; the connection
		// reads it back when it registers the callbacks.
		int inte = mContext.getResources().getConfiguration().orientation;
		bbkAccountManager.setOrientation(inte);
		VivoLog.e(TAG, "game: " + bbkAccountManager.getGamePackageName()
				+ "--------oritation: " + inte);
	}

	/**
	 * Builds an explicit intent naming the service component; a fresh one is built for each of the
	 * start and bind calls.
	 */
	private Intent getRemoteIntent() {
		Intent remoteIntent = new Intent();
		remoteIntent.setAction(BIND_ACTION);
		ComponentName comp = new ComponentName("com.vivo.sdkplugin",
				"com.vivo.plugin.aidl.LoginAccInfoService");
		remoteIntent.setComponent(comp);
		return remoteIntent;
	}

	public void bindAidlService() {
		VivoLog.e("-------bindAidlService() enter--------");
		// The service is started as well as bound, so it can keep running after this binding ends;
		// BIND_AUTO_CREATE creates it if it is not running.
		mContext.startService(getRemoteIntent());
		mContext.bindService(getRemoteIntent(), mserviceConnection, mContext.BIND_AUTO_CREATE);
	}

	public void show() {
		// Set even when already bound, so a reconnect shows the view again unless assitHasShown is
		// still true.
		neadShowAssit = true;
		VivoLog.e(TAG, "----show()-----:");
		VivoLog.e(TAG, "--是否和游戏已经绑定--:" + hasBind);
		
		if (hasBind) {
			showAssitView();
		} else {
			bindAidlService();
		}
	}

	public void startPluginApk(String appId) {
		// Flag and app id are stored first so that, when unbound, the connection can replay the
		// launch once the bind completes.
		neadStartLogin = true;
		this.appId = appId;
		VivoLog.e(TAG, "----startPluginApk()-----:");
		VivoLog.e(TAG, "--是否和游戏已经绑定--:" + hasBind + " appId: " + appId);
		if (hasBind) {
			VivoPluginManager.startPluginApk(mContext, appId);
		} else {
			bindAidlService();
		}
	}

	public void hide() {
		// Clearing the flag before unbinding keeps a later bind from reopening the view.
		neadShowAssit = false;
		VivoLog.e(TAG, "----hide()-----");
		unBindServie();
	}

	private void hideAssitView() {
		try {
			VivoLog.e(TAG, "----hideAssitView()---游戏退出或者隐藏，要求隐藏悬浮窗----------");
			if (executeService != null && hasBind) {
				executeService.stopAssistService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
	
	
    /**
     * Package-private because the connection calls it; outside a live binding it does nothing and
     * assitHasShown stays false.
     */
    final void showAssitView() {
    	VivoLog.e(TAG, "----showAssitView()------executeService:" + executeService+" hasBind: "+hasBind);
		try {
			if (executeService != null && hasBind) {
				VivoLog.e(TAG, "----游戏显示了，要求显示悬浮窗----------");
				executeService.startAssistService(mContext.getPackageName());
				assitHasShown = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void paymentActionInit(String action, String tokenId) {
		try {
			// Does nothing while unbound; unlike the role report, no bind is started here.
			if (executeService != null && hasBind) {
				executeService.paymentActionInit(action, tokenId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void paymentActionInitial(String pkgName) {
		try {
			// Same guard as paymentActionInit: skipped silently while unbound, with no bind
			// started.
			if (executeService != null && hasBind) {
				executeService.paymentActionInitial(pkgName);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void vivoAccountreportRoleInfo(String roleid, String rolelevel,
			String serviceArea, String roleName, String serviceAreaName) {
		VivoLog.e(TAG, "-------vivoAccountreportRoleInfo() enter---------hasBind: "
				+ hasBind + " executeService: " + executeService);
		this.roleid = roleid;
		this.rolelevel = rolelevel;
		this.serviceArea = serviceArea;
		this.roleName = roleName;
		this.serviceAreaName = serviceAreaName;

		VivoLog.e(TAG, "--roleid: " + roleid + " rolelevel: " + rolelevel
				+ " serviceArea: " + serviceArea + " roleName: " + roleName
				+ " serviceAreaName: " + serviceAreaName);
		// Set even when the remote call goes through now, so the connection resends the cached
		// role on its next connect.
		neadReportRole = true;
		try {
			if (executeService != null && hasBind) {
				executeService.vivoAccountreportRoleInfo(roleid, rolelevel,
						serviceArea, roleName, serviceAreaName);
			} else {
				bindAidlService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void unBindServie() {
		VivoLog.e(TAG, "-------unBindServie() enter---------assitHasShown: "+assitHasShown);

		// The view is stopped before unbinding because hideAssitView needs hasBind and
		// executeService still set.
		if (assitHasShown) {
			hideAssitView();
			assitHasShown = false;
		}
			
		if (hasBind) {
			// unbindService does not call onServiceDisconnected, so hasBind has to be cleared
			// here.
			mContext.unbindService(mserviceConnection);
			hasBind = false;
		}

	}
}
