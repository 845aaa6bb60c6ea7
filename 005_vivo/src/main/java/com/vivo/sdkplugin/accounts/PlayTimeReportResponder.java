/*
 * Closes the play-time report connection and only logs the reply; the server's answer changes no
 * state.
 */
package com.vivo.sdkplugin.accounts;

import android.app.Activity;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

final class PlayTimeReportResponder implements HttpResponedSDK {
	/**
	 * The manager argument is not kept.
	 */
	PlayTimeReportResponder(VivoAccountManager vivoAccountManager) {
	}

	public final void respond(HttpConnectSDK conn, Object requestExtra,
			int connStatus, String responseString) {
		conn.disconnect();
		// remoteContext must be an Activity or this cast throws. A finishing activity skips the
		// log.
		if (((Activity) VivoAccountManager.remoteContext).isFinishing()) {
			Log.d("VivoAccountManager", "Finishing");
			return;
		}
		Log.d("VivoAccountManager", "connStatus=" + connStatus
				+ ", GetreportPlayTimeResponed.in=" + responseString);
	}
}
