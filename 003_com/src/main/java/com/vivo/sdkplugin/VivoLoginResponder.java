/*
 * Turns the reply to a vivo account login into a message for the login center's callback handler,
 * after closing the connection and logging the raw result. Connection status 300 with stat 200
 * sends code 2, the full response body as text, and a bundle with uuid, id and needNotify. Any
 * other stat sends code 3 with the server's msg. A status other than 300, or unreadable JSON,
 * sends code 3 with the localized network-error text.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class VivoLoginResponder implements HttpResponed{
	private LoginCenter loginCenter;

	VivoLoginResponder(LoginCenter loginCenter){
		this.loginCenter = loginCenter;
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, String respose) {
		connection.disconnect();
		int messageId;
		Message message;
		Bundle bundle = null;
		String msgStr = "";
		JSONObject jObj;
		VivoLog.d("LoginCenter", "-----------VivoLoginResponed------------");
		this.loginCenter.logResult(connStatus, respose);
		if(connStatus == 300){
			try {
				int forLogin;
				jObj = new JSONObject(respose);
				forLogin = jObj.getInt("stat");
				switch (forLogin) {
					case 200:
						messageId = 2;//登陆成功
						// Every key from openid through visitor must be present; if any is
						// missing, the JSONException turns the success into code 3 with the
						// network-error text.
						final String openid = jObj.getString("openid");
						String authtoken = jObj.getString("authtoken");
						String name = jObj.getString("name");
						String email = jObj.getString("email");
						String phonenum = jObj.getString("phonenum");
						String uuid = jObj.getString("uuid");
						String id = jObj.getString("id");
						boolean isPvp = jObj.getInt("hasPwdPro") == 1;
						boolean isVisitor = jObj.getInt("visitor") == 1;
						boolean mNeedNotify;
						// needNotify is true only when visitor and hasPwdPro are both not 1 and
						// email and phonenum are both empty. For example, visitor 0, hasPwdPro 0,
						// email "" and phonenum "" give true, while any non-empty phonenum gives
						// false.
						if (isVisitor || isPvp || (email != null && !email.isEmpty()) || (phonenum != null && !phonenum.isEmpty())) {
							mNeedNotify = false;
						} else {
							mNeedNotify = true;
						}

						Log.d("LoginCenter", "openid=" + openid);
						name = FunctionUtils.hideSomeCharOfEmail(email);
						name = FunctionUtils.hideSomeCharOfNameOrPhone(phonenum);
						msgStr = respose.toString(); // 登录成功后的返回值
						bundle = new Bundle();
						bundle.putString("uuid", uuid);
						bundle.putString("id", id);
						bundle.putBoolean("needNotify", mNeedNotify);
						break;
					default:
						messageId = 3;//登陆失败，给出失败信息
						msgStr = jObj.getString("msg");
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				messageId = 3;//登陆失败，给出失败信息
				msgStr = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
			}
		}else
		{
			messageId = 3;//登陆失败，给出失败信息
			msgStr = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
		}
		// Without a callback the result is dropped, though logResult has already run.
		if(this.loginCenter.callback != null){
			message = this.loginCenter.callback.obtainMessage();
			message.what = messageId;
			message.obj = msgStr;
			if(bundle!=null){
				message.setData(bundle);
			}
			this.loginCenter.callback.sendMessage(message);
		}
	}

	@Override
	public void respond(HttpConnect connection, Object tag, int connStatus, Bitmap bitmap) {

	}

}
