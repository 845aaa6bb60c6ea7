/*
 * Closes the role-report connection and logs its status and body; the result is otherwise ignored.
 */
package com.vivo.sdkplugin.accounts;

import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

/**
 * 上报玩家信息,统计
 * @see VivoAccountManager
 *
 */
final class RoleReportResponder implements HttpResponedSDK {
	RoleReportResponder(VivoAccountManager vivoAccountManager) {
	}

	public final void respond(HttpConnectSDK conn, Object requestExtra,
			int connStatus, String responseString) {
		// Any exception from disconnect or logging is printed rather than passed back to the
		// caller.
		try {
			conn.disconnect();
			Log.d("VivoAccountManager", "----------GetreportRoleResponed ------connStatus=" + connStatus
					+ ",in=" + responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
