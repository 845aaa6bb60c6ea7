/*
 * Maps the reply to an event-report request onto the receiver's callback handler. The connection
 * is closed first. Stat 200 becomes what 34, and other stats become what 35 with the server's msg.
 * Malformed JSON or status 202 becomes what 13 with a localized network-error text.
 * ManageAccountUIHandler clears the stored events on 34.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class ManageAccountResponder implements HttpResponedSDK {
	private ManageAccountReceiver receiver;

	ManageAccountResponder(ManageAccountReceiver receiver) {
		this.receiver = receiver;
	}

	public final void respond(HttpConnectSDK conn, Object requestExtra,
			int connStatus, String responseString) {
		conn.disconnect();
		Message message = this.receiver.callbackHandler.obtainMessage();
		Log.d("ManageAccountReceiver", "connStatus=" + connStatus
				+ ", RegisteResponed.in=" + responseString);
		// Statuses other than 300 and 202 send the message with what 0 and no obj.
		if (connStatus == 300)
			try {
				JSONObject jObject = new JSONObject(responseString);
				int code = jObject.getInt("stat");
				switch (code) {
				case 200:
					message.what = 34;
					break;
				default:
					// msg is read only on failure, so a success body needs no msg field.
					message.obj = jObject.getString("msg");
					message.what = 35;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = this.receiver.context.getString(MResource.getIdByName(
						this.receiver.context, "string", "vivo_get_data_network_error"));
			}
		else if (connStatus == 202) {
			message.what = 13;
			message.obj = this.receiver.context.getString(MResource.getIdByName(
					this.receiver.context, "string", "vivo_get_data_network_error"));
		}
		Log.d("ManageAccountReceiver", "message.obj =" + message.obj);
		this.receiver.callbackHandler.sendMessage(message);
	}
}
