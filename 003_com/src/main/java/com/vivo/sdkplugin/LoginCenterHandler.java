package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Runs login requests on the given looper: what 0 calls vivoLogin, what 1 calls tempUserLogin, and
 * other codes are ignored.
 */
final class LoginCenterHandler extends Handler {
	private LoginCenter loginCenter;

	public LoginCenterHandler(LoginCenter center, Looper looper) {
		super(looper);
		loginCenter = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:// 用户使用“登录vivo”，请求登录
				VivoLog.e("LoginCenter", "-------MSG_VIVO_LOGIN--------");
				loginCenter.vivoLogin();
				break;

			case 1:// 用户使用“临时登录”，请求登录
				VivoLog.e("LoginCenter", "-------MSG_TEMP_LOGIN--------");
				loginCenter.tempUserLogin();
				break;

			default:
				break;
		}
	}
}
