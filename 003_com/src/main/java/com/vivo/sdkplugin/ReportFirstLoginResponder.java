/*
 * Handles the HTTP reply to the first-login report: it closes the connection, logs the result
 * through the manager, and marks the report as done in the account manager only when the
 * connection status is 300 and the body's stat is 200.
 */
package com.vivo.sdkplugin;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportFirstLoginResponder implements HttpResponedSDK {
	private ReportFirstLoginManager manager;

	ReportFirstLoginResponder(ReportFirstLoginManager manager){
		this.manager = manager;
	}

	@Override
	public void respond(HttpConnectSDK httpConnect, Object tag, int connStatus, String response) {
		httpConnect.disconnect();
		ReportFirstLoginManager.logReportResult(this.manager, connStatus, response);
		if(connStatus == 300){
			try {
				int forLogin;
				JSONObject jObj = new JSONObject(response);
				forLogin = jObj.getInt("stat");
				// Any other stat leaves the flag as it was.
				switch (forLogin) {
					case 200:
						this.manager.accountManager.setreportFirstLogin(true);
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
