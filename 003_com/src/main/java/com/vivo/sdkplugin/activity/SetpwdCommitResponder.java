/*
 * Parses the server reply to a set-password commit and reports the outcome to
 * registerCallbackHandler as one message. The connection is released first. Status 300 means a
 * JSON body is parsed. A stat of 200 fills authToken and the extras map, stores sk through the
 * account manager and hands a result JSON to returnResult before message 27 is sent. Any other
 * stat gives message 28 with the server text.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class SetpwdCommitResponder implements HttpResponed {

	private SetpwdActivity activity;

	SetpwdCommitResponder(SetpwdActivity activitity) {
		this.activity = activitity;
	}

	@Override
	public void respond(HttpConnect connect, Object object, int connStatus,
			String in) {
		connect.disconnect();
		Message msg = activity.registerCallbackHandler.obtainMessage();
		// 响应中含有 authtoken 和 sk，不写入日志
		Log.d("SetPassWordActivityLog", "CommitVerifyCodeResponed,connStatus="
				+ connStatus);
		if (connStatus == 300) {
			JSONObject json;
			try {
				json = new JSONObject(in);
				// The msg key is read before the switch, so a body without it fails through the
				// JSONException path even when stat is 200.
				int stat = json.getInt("stat");
				msg.obj = json.getString("msg");
				switch (stat) {
				case 200: {
					activity.authToken = json.getString("authtoken");
					String openid = json.getString("openid");
					String id = json.getString("id");
					String uuid = json.getString("uuid");
					String name = json.getString("name");
					String email = json.getString("email");
					String phonenum = json.getString("phonenum");
					// The display name falls back in order: name if non-empty, else phonenum if
					// non-empty, else email. For example, an empty name with a non-empty phonenum
					// uses the phone number.
					if (name != null && !name.equals(""))
						;
					else if (phonenum != null && !phonenum.equals(""))
						name = phonenum;
					else
						name = email;
					activity.extras = new HashMap<>();
					activity.extras.put("id", id);
					activity.extras.put("uuid", uuid);
					activity.extras.put("name", name);
					activity.extras.put("email", email);
					activity.extras.put("phonenum", phonenum);
					activity.extras.put("vivoToken", activity.authToken);
					activity.accountManager.setLoginSk(json.getString("sk"));
					JSONObject resultJson = new JSONObject();
					resultJson.put("id", id);
					resultJson.put("openid", openid);
					resultJson.put("authtoken", activity.authToken);
					// Only this returned copy of the name is masked; extras keeps the unmasked
					// value.
					resultJson.put("name",
							FunctionUtils.hideSomeCharOfEmail(name));
					String result = resultJson.toString();
					activity.returnResult(activity.extras, result);
					msg.what = 27;
				}
					break;

				default:
					msg.what = 28;

				}

			} catch (JSONException e) {
				// A missing key or a malformed body lands here and turns the reply into message 13
				// with the network error text.
				e.printStackTrace();
				msg.what = 13;
				msg.obj = activity.getString(MResource.getIdByName(activity
						.getApplication(), "string",
						"vivo_get_data_network_error"));
			}

		} else if (connStatus == 202) {
			Log.i("SetPassWordActivityLog", "message.obj =" + msg.obj);
			msg.what = 13;
			msg.obj = activity.getString(MResource.getIdByName(activity
					.getApplication(), "string", "vivo_get_data_network_error"));
		}
		// A status that is neither 300 nor 202 still sends the message, with what 0 and obj null
		// as obtained.
		activity.registerCallbackHandler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect connect, Object object, int connStatus,
			Bitmap bitmap) {
	}

}
