/*
 * Converts the reply to a verification-code request into a message on the manager's callback
 * handler, and records a success or failure event under code "015". The connection is closed and a
 * message is obtained before anything is parsed. That same message is sent once at the end,
 * whatever the status.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeResponder implements HttpResponed{
	private GetVerifyCodeManager verifyCodeManager;
		
	VerifyCodeResponder(GetVerifyCodeManager verifyCodeManager){
		this.verifyCodeManager = verifyCodeManager; 
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, String respose) {
		connection.disconnect();
		Message message = null;
		JSONObject jObj = null;
		message = this.verifyCodeManager.callback.obtainMessage();
		Log.d("GetVerifyCodeManager", "connStatus=" + connStatus + ", RegisteResponed.in=" + respose);
		if(connStatus == 300){
			try {
				int forLogin = 0;
				jObj = new JSONObject(respose);
				forLogin = jObj.getInt("stat");
				// msg is read before stat is checked, so a reply with stat 200 but no msg goes to
				// the catch block. It then sends code 13 with the network-error text, and no event
				// is saved.
				message.obj = jObj.getString("msg");
				switch (forLogin) {
					case 200:
						message.what = 21;
						FunctionUtils.saveEventValues("015", "1", this.verifyCodeManager.context);
						break;
					default:
						FunctionUtils.saveEventValues("015", "0", this.verifyCodeManager.context);
						message.what = 22;
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = this.verifyCodeManager.context.getString(MResource.getIdByName(this.verifyCodeManager.context, "string", "vivo_get_data_network_error"));
			}
		}else if(connStatus == 202){
			Log.i("GetVerifyCodeManager", "message.obj =" + message.obj);
			message.what = 13;
			message.obj = this.verifyCodeManager.context.getString(MResource.getIdByName(this.verifyCodeManager.context, "string", "vivo_get_data_network_error"));
		}
		this.verifyCodeManager.callback.sendMessage(message);
	
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, Bitmap bitmap) {
		
	}

}
