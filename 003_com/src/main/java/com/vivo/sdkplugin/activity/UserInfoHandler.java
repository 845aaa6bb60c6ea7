/*
 * Handler bound to the supplied Looper, so commits run on that looper's thread. Message 23 calls
 * commitUserInfo. Its exceptions are printed and swallowed, so the handler stays usable for later
 * messages.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserInfoHandler extends Handler {

	private VivoUserInfoActivity activity;

	public UserInfoHandler(VivoUserInfoActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 23:
			VivoLog.e("VivoUserInfoActivity", "-------MSG_COMMIT_USER_INFO--------");
			try {
				VivoUserInfoActivity.commitUserInfo(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}
}
