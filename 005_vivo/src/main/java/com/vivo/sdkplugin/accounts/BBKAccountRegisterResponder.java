/*
 * Turns the HTTP reply to a registration request into a Message for the account manager's handler.
 * The connection is closed first. A JSON body with stat 200 becomes what 39 and any other stat
 * becomes what 40. Unparseable JSON or status 202 becomes what 13, carrying a localized
 * network-error string.
 */
package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册回调类
 *
 */
final class BBKAccountRegisterResponder implements HttpResponed{
	/**
	 * Supplies the handler that receives the result and the context used to look up error strings.
	 */
	private BBKAccountManager accountManager = null;

	BBKAccountRegisterResponder(BBKAccountManager accountManager) {
		this.accountManager = accountManager;
	}

	public final void respond(HttpConnect conn, Object requestExtra,
			int status, String responseString) {
		conn.disconnect();
		Message message = this.accountManager.handler.obtainMessage();
		Log.d("BBKAccountManager", "connStatus=" + status
				+ ", RegisteResponed.in=" + responseString);
		// Status 300 means a body arrived. Any status other than 300 or 202 sends the message with
		// its default what of 0 and no obj.
		if (status == 300)
			try {
				JSONObject jObject = new JSONObject(responseString);
				int respCode = jObject.getInt("stat");
				// msg is read before stat is checked, so a body without msg goes to the catch even
				// when stat is 200.
				message.obj = jObject.getString("msg");
				switch (respCode) {
				case 200:
					message.what = 39;
					break;
				default:
					message.what = 40;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = this.accountManager.context
						.getResources()
						.getString(
								MResource
										.getIdByName(this.accountManager.context,
												"string",
												"get_data_network_error"));
			}
		else if (status == 202) {
			message.what = 13;
			message.obj = this.accountManager.context
					.getResources()
					.getString(
							MResource.getIdByName(this.accountManager.context,
									"string", "get_data_network_error"));
		}
		Log.d("BBKAccountManager", "message.obj =" + message.obj);
		this.accountManager.handler.sendMessage(message);
	}

	/**
	 * Bitmap replies are ignored for registration.
	 */
	public final void respond(HttpConnect paramHttpConnect,
			Object paramObject, int paramInt, Bitmap paramBitmap) {
	}
}
