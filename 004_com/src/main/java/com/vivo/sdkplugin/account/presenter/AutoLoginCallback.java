/*
 * Handles the server's reply to the token exchange that automatic login makes, then carries the
 * login on through AccountUtils. On success, the non-empty tokens and uuid in the reply overwrite
 * those in the held UserInfo, and the account state and flag are copied in. On failure the held
 * UserInfo is used as it is. Either way the UserInfo becomes the presenter's accountInfo and one
 * of three paths runs: a visitor with both tokens logs in, a visitor missing a token gets a
 * failure through loginCallback, and a regular account logs in by auth key or, without one, as a
 * system account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class AutoLoginCallback implements ResponseListener{
	/**
	 * listener is the presenter whose activity, packageName, loginCallback and accountInfo fields
	 * are read and written here; relogin is kept as autoLogin and passed to each login call.
	 */
	AutoLoginCallback(AutoLoginPresenter listener, final UserInfo userInfo, final boolean relogin) {
		this.listener = listener;
		this.userInfo = userInfo;
		this.autoLogin = relogin;
	}

	@Override
	public void onFail(ResponseResult paramResponseResult) {
		LogUtil.info("AutoLoginPresenter","exchangVivoToken by autologin, Fail");
		// accountInfo is set before any login call, so the presenter holds the account even when
		// the exchange failed.
		this.listener.accountInfo = this.userInfo;
		if(this.userInfo.isVisitor()) {
			if(!TextUtils.isEmpty(this.userInfo.getVivoToken()) && !TextUtils.isEmpty(this.userInfo.getOauthToken())) {
				// The visitor path passes null where the auth-key path below passes the presenter
				// itself.
				AccountUtils.login2(listener.activity, listener.packageName, this.userInfo, null,
						listener.loginCallback, this.autoLogin);
			} else {
				if (null != this.listener.loginCallback) {
					this.listener.loginCallback.onLoginFailed(ResourceUtil.getString("vivo_visiter_auto_login_error"), this.userInfo);
				}
			}
		} else {
			if (TextUtils.isEmpty(this.userInfo.getAuthKey())) {
				AccountUtils.loginForSysAccount2(this.listener.activity, this.listener.packageName, this.userInfo, this.listener.loginCallback, this.autoLogin);
			} else {
				AccountUtils.login2(this.listener.activity, this.listener.packageName, this.userInfo, this.listener, this.listener.loginCallback, this.autoLogin);
			}
		}
	}

	@Override
	public void onSuccess(EntityResponse entity) {
		// A reply without data ends here: no login path runs and loginCallback gets no call.
		UserInfo userInfo = (UserInfo) entity.getData();
		if (userInfo != null) {
			LogUtil.info("AutoLoginPresenter","exchangVivoToken by autologin, Succ");
			String vivoToken = userInfo.getVivoToken();
			if (!TextUtils.isEmpty(vivoToken)) {
				this.userInfo.setVivoToken(vivoToken);
			}
			String oauthToken = userInfo.getOauthToken();
			if (!TextUtils.isEmpty(oauthToken)) {
				this.userInfo.setOauthToken(oauthToken);
			}
			String uuid = userInfo.getUuid();
			if (!TextUtils.isEmpty(uuid)) {
				this.userInfo.setUuid(uuid);
			}
			// State and flag are copied unconditionally, unlike the three strings above, which
			// keep their old values when the reply has them empty.
			this.userInfo.setAccountState(userInfo.getAccountState());
			this.userInfo.setAccountFlag(userInfo.getAccountFlag());
			this.listener.accountInfo = this.userInfo;
			if(this.userInfo.isVisitor()) {
				if(!TextUtils.isEmpty(this.userInfo.getVivoToken()) && !TextUtils.isEmpty(this.userInfo.getOauthToken())) {
					AccountUtils.login2(listener.activity, listener.packageName, this.userInfo, null,
							listener.loginCallback, this.autoLogin);
				} else {
					if (null != this.listener.loginCallback) {
						this.listener.loginCallback.onLoginFailed(ResourceUtil.getString("vivo_visiter_auto_login_error"), this.userInfo);
					}
				}
			} else {
				if (TextUtils.isEmpty(this.userInfo.getAuthKey())) {
					AccountUtils.loginForSysAccount2(this.listener.activity, this.listener.packageName, this.userInfo, this.listener.loginCallback, this.autoLogin);
				} else {
					AccountUtils.login2(this.listener.activity, this.listener.packageName, this.userInfo, this.listener, this.listener.loginCallback, this.autoLogin);
				}
			}
		}
	}
	
	private AutoLoginPresenter listener;

	private final UserInfo userInfo;
	
	private final boolean autoLogin;
}
