/*
 * Turns the server's reply to a user info commit into one message for uiHandler, unless the
 * activity is finishing. Status 300 with a JSON stat of 200 gives message 21, carrying the raw
 * body. Every other outcome gives message 22.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCommitResponder implements HttpResponed {

	private VivoUserInfoActivity activity;

	UserInfoCommitResponder(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void respond(HttpConnect connect, Object object, int connStatus,
			final String in) {
		connect.disconnect();
		
		// Replies that arrive once the activity is finishing are dropped: logCommitResult is
		// not called and no message is sent.
		if(activity.isFinishing()){
			VivoLog.d("VivoUserInfoActivity", "--------------activity is Finish------------");
			return;
		}
		
		Message msg = activity.uiHandler.obtainMessage();
		VivoLog.d("VivoUserInfoActivity",
				"-------CommitUserInfoResponse----------");
		// logCommitResult sees every reply, before its status is examined.
		VivoUserInfoActivity.logCommitResult(activity, connStatus, in);
		if (connStatus == 300) {
			JSONObject json;
			try {
				json = new JSONObject(in);
				// stat stays 0 when the key is missing or not an int, which sends the reply to the
				// default branch.
				int stat = 0;
				try {
					stat = json.getInt("stat");
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (stat) {
				case 200:
					msg.what = 21;
					msg.obj = in;
					break;

				default:
					// If msg is absent as well, getString throws and the catch below replaces the
					// text with the network error string.
					msg.obj = json.getString("msg");
					msg.what = 22;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 22;
				msg.obj = activity.getString(MResource.getIdByName(activity
						.getApplication(), "string",
						"vivo_get_data_network_error"));
			}

		} else if (connStatus == 202) {
			// Status 202 gets the network error text; any other status sends 22 with obj null.
			msg.obj = activity.getString(MResource.getIdByName(activity
					.getApplication(), "string", "vivo_get_data_network_error"));
			msg.what = 22;
		} else {
			msg.what = 22;
		}
		Log.d("VivoUserInfoActivity", "message.obj ="+msg.obj);
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect connect, Object object, int connStatus,
			Bitmap bitmap) {
	}

}
