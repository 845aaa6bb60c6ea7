package com.vivo.sdkplugin.accounts;

/**
 * A game's listener for account changes (VivoUnionManager.registVivoAccountChangeListener).
 */
public interface OnVivoAccountChangedListener {

	void onAccountLogin(String userId, String userName, String token);

	void onAccountLoginCancled();

	void onAccountRemove(boolean clearUserData);
}
