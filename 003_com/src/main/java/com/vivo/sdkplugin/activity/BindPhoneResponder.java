/*
 * Turns a finished bind-phone HTTP call into one message on the activity's msgHandler. The
 * connection is disconnected first. For state 300 the JSON body is parsed: stat 200 gives what 32
 * and any other stat gives 33, both carrying the server's msg text. A parse failure or state 202
 * gives what 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理联网返回的结果
 */
final class BindPhoneResponder implements HttpResponed {
	private BindPhoneActivity activity;

	BindPhoneResponder(BindPhoneActivity activity) {
		this.activity = activity;
	}

	public final void respond(HttpConnect httpConnect, Object object,
			int state, String str) {
		httpConnect.disconnect();
		Message msg = activity.msgHandler.obtainMessage();
		Log.d("BindPhoneActivityLog", "connStatus=" + state + ", RegisteResponed.in=" + str);
		if (state == 300) {
			int stat;
			try {
				JSONObject json = new JSONObject(str);
				stat = json.getInt("stat");
                String msgStr = json.getString("msg");
                msg.obj = msgStr;
				switch (stat) {
					case 200://绑定成功
						msg.what = 32;
						break;
					default:
						msg.what = 33;
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				msg.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
			}
		} else if (state == 202) {
			msg.what = 13;
			msg.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
		} 
		Log.d("BindPhoneActivityLog", "message.obj ="+ msg.obj);
		// For any other state the message is still sent, with the obtained defaults of what 0 and
		// a null obj.
		activity.msgHandler.sendMessage(msg);
	}

	public final void respond(HttpConnect httpConnect, Object arg1,
			int state, Bitmap arg3) {
	}

}
