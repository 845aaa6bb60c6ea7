package com.vivo.sdkplugin.aidl;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * The game's side of the plugin's login callback (VivoAIDLManager.mCallBack): hands the login's
 * outcome to the account listeners the game registered with VivoUnionManager.
 */
final class VivoAccountCallbackImpl {
	private static final String TAG = "VivoAccountCallbackImpl";
	private static final VivoAccountCallbackImpl instance = new VivoAccountCallbackImpl();

	static VivoAccountCallbackImpl getInstance() {
		return instance;
	}

	/** VivoAIDLManager's constructor has created the account manager this reaches. */
	void onLoginSuccess(String openid, String authToken, String baseData, String baseDataNoChange, String userName) {
		VivoAccountManager.getInstance(null).vivoAccountLogin(openid, userName, authToken);
	}

	void onLoginFailed(String code, String msg) {
		VivoLog.e(TAG, "onLoginFailed: " + code + " " + msg);
		VivoAccountManager.getInstance(null).vivoAccountLoginCancled();
	}
}
