/*
 * HTTP callback for the change-password request that turns the server reply into a message for
 * activity.handler. The body is parsed as JSON only when the connection status is 300: stat 200
 * becomes 27, 522 becomes 40 and any other stat 28, with the server's "msg" as the message object.
 * A JSON error or status 202 gives code 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordChangeResponseCallback implements HttpResponed {
	private ChangePassWordActivity activity;

	PasswordChangeResponseCallback(
			ChangePassWordActivity changepasswordactivity) {
		super();
		activity = changepasswordactivity;
	}

	/**
	 * Bitmap replies are not expected for this request, so this overload does nothing.
	 */
	public final void respond(HttpConnect httpconnect, Object obj,
			int connStatus, Bitmap bitmap) {

	}

	public final void respond(HttpConnect httpconnect, Object obj,
			int connStatus, String responsXml) {

		
		// The connection is closed before the reply is processed; only the string already received
		// is used.
		httpconnect.disconnect();
		Message message = activity.handler.obtainMessage();
        Log.d("ChangePassWordActivityLog", (new StringBuilder("connStatus=")).append(
				connStatus).append(", RegisteResponed.in=").append(responsXml).toString());
		// For a status other than 300 or 202, what and obj stay as obtainMessage returned them,
		// and the message is still sent.
		if (connStatus == 300) {
			try {
				JSONObject myJSONObject = new JSONObject(responsXml);
				int stat = myJSONObject.getInt("stat");
				// Read before the stat switch, so every parsed reply carries the server text,
				// whatever code it gets.
				message.obj = myJSONObject.getString("msg");
				switch (stat) {
				case 200:
					message.what = 27;
					break;
				case 522:
					message.what = 40;
					break;
				default:
					message.what = 28;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = activity.getString(activity
						.getStringId("vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			message.what = 13;
			message.obj = activity.getString(activity
					.getStringId("vivo_get_data_network_error"));
		}
		Log.d("ChangePassWordActivityLog", (new StringBuilder(
				"message.obj =")).append(message.obj).toString());
		activity.handler.sendMessage(message);

	}
}
