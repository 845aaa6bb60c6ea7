/*
 * Turns the reply to a temporary login request into a message for the login center's callback
 * handler. The connection is closed and the raw result logged first, and then the connection
 * status and the JSON stat field choose the message code and text. Success (code 50) also stores
 * the two upgrade flags in the account manager and attaches account, pwd and uuid in a bundle.
 * Every failure path sends code 55 or 56 with no bundle.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class TempLoginResponder implements HttpResponed{
	private LoginCenter loginCenter;
	
	TempLoginResponder(LoginCenter loginCenter){
		this.loginCenter = loginCenter;
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, String respose) {
		connection.disconnect();
		int messageId;
		Message message = null;
		Bundle bundle = null;
		String msgStr;
		JSONObject jObj = null;
		VivoLog.d("LoginCenter", "-----------TempLoginResponed------------");
		this.loginCenter.logResult(connStatus, respose);

		// Only connection status 300 is parsed; any other status becomes code 56 with the
		// localized network-error text.
		if(connStatus == 300){
			try {
				int forLogin = 0;
				jObj = new JSONObject(respose);
				forLogin = jObj.getInt("stat");
				if(forLogin == 200) {
					messageId = 50;
					final String openid = jObj.getString("openid");
					String authtoken = jObj.getString("authtoken");
					String name = jObj.getString("name");
					JSONObject tempInfoJson = new JSONObject();
					tempInfoJson.put("openid", openid);
					tempInfoJson.put("authtoken", authtoken);
					tempInfoJson.put("name", name);
					// The upgrade flags are stored before pwd and uuid are read. If either key is
					// missing, the flags stay set while the JSONException turns the result into
					// code 56 with no bundle.
					this.loginCenter.accountManager.setIsForceUpgrade(jObj.getString("isForceUpgrade"));
					this.loginCenter.accountManager.setIsRemindUpgrade(jObj.getString("isRemindUpgrade"));
					// On success the message text is the whole response body, not a single field.
					msgStr = respose.toString(); // 登录成功后的返回值
					String acount = jObj.getString("name");
					String pwd = jObj.getString("pwd");
					String uuid = jObj.getString("uuid");
					if(Contants.TEST_FLAG){
						Log.d("TestLogTAG", "TempLoginResponed, openid=" + openid);
					}
					bundle = new Bundle();
					bundle.putString("account", acount);
					bundle.putString("pwd", pwd);
					bundle.putString("uuid", uuid);
				}else if(forLogin == 3) {// 登陆失败，给出失败信息
					messageId = 56;
					msgStr = jObj.getString("msg");
				}
				else if (forLogin == 400 && jObj.has("name")){
					String name = jObj.getString("name");
					String msg = jObj.getString("msg");
					messageId = 55;
					msgStr = name + "&" + msg;
				}else {
					messageId = 56;
					msgStr = jObj.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				messageId = 56;
				msgStr = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
			}
		}else{
			messageId = 56;
			msgStr = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
		}

		// Without a callback the result is dropped, though logResult has already run.
		if(this.loginCenter.callback != null) {
			message = this.loginCenter.callback.obtainMessage();
			message.what = messageId;
			message.obj = msgStr;
			if(bundle != null){
				message.setData(bundle);
			}
			this.loginCenter.callback.sendMessage(message);
		}
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, Bitmap bitmap) {

	}

}
