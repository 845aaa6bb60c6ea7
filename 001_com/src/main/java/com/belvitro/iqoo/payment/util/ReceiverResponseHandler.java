/*
 * HTTP callback that turns a server reply into a message for the receiver's replyHandler. It
 * closes the connection first. When the status equals 300, it parses the body as JSON and sets
 * code 34 if stat is 200, or code 35 with the msg text if stat has any other value.
 */
package com.belvitro.iqoo.payment.util;

import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.network.HttpConnectSDK;
import com.belvitro.iqoo.payment.network.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiverResponseHandler implements HttpResponedSDK {
	private ManagePamentReceiver receiver;
	
	ReceiverResponseHandler(ManagePamentReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void respond(HttpConnectSDK connect, Object value, int status, String content) {
		connect.disconnect();
		// The message is sent even when the status is not 300 or parsing fails; in that case what
		// stays 0 and obj stays null.
		Message message = receiver.replyHandler.obtainMessage();
		Log.d("ManagePamentReceiver", "connStatus=" +status +", RegisteResponed.in=" +content);
		if(status == 300){
			try {
				JSONObject obj = new JSONObject(content);
				int stat = obj.getInt("stat");
				switch(stat){
					case 200:
						//成功
						message.what = 34;
						break;
					default :
						//不成功
						message.obj = obj.getString("msg");
						message.what = 35;
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Log.d("ManagePamentReceiver", "message.obj =" +message.obj);
		receiver.replyHandler.sendMessage(message);
	}
}
