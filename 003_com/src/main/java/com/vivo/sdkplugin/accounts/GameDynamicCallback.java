package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

/**
 * The game-dynamic answer, the last step before the assist button shows: whatever it says, the UI
 * handler is sent 14 and puts the button up.
 */
final class GameDynamicCallback implements HttpResponed {
	private VivoAccountManager manager;

	GameDynamicCallback(VivoAccountManager vivoAccountManager) {
		this.manager = vivoAccountManager;
	}

	public final void respond(HttpConnect httpConnect, Object obj, int connStatus, String body) {
		httpConnect.disconnect();
		Log.d("VivoAccountManager", "GameDynamic connStatus=" + connStatus + ", in=" + body);
		manager.uiHandler.sendEmptyMessage(14);
	}

	public final void respond(HttpConnect httpConnect, Object obj, int connStatus, Bitmap bitmap) {
	}
}
