/*
 * Handles the tap that requests a phone verify code on RegisterActivity. It checks the network,
 * then that the number is present and valid. It then either asks GetVerifyCodeManager for a new
 * code or, when a wait is still running for that number, goes straight to the commit screen.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

final class RegisterGetVerifyCodeClickListener implements OnClickListener {
	private RegisterActivity activity;

	RegisterGetVerifyCodeClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		int netType = NetworkUtilities.getConnectionType(activity.context);

		// Connection type 0 shows dialog 100 and reads no input.
		if (netType == 0) {
			RegisterActivity.showDialogIfActive(activity, 100);
		} else {
			// The trimmed text is stored on the activity, so later steps such as the 47 handler
			// case read the same accountName.
			activity.accountName = activity.accountNameInput.getEditableText().toString().trim();
			if (TextUtils.isEmpty(activity.accountName)) {
				Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				boolean check = CheckFormatUtil.checkMobileNumber(activity.context, activity.accountNameInput);
				if (!check) {
					Toast.makeText(activity, "请输入您真实的手机号", Toast.LENGTH_SHORT).show();
					return;
				}

				// A code was already requested for this number and its wait time has not run out
				long timeSpec = activity.registerManager.getTimeByUser(activity.accountName);
				// Zero means no wait is running for this number: dialog 0 is shown and a type 1
				// request is sent, with replies posted to activity.handler.
				if(timeSpec == 0){
					RegisterActivity.showDialogIfActive(activity, 0);

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("type", "1");
					params.put("account", activity.accountName);

					GetVerifyCodeManager codeManager = new GetVerifyCodeManager(activity.context, activity.handler);
					codeManager.getVerifyCode(params);
				}else {
					RegisterActivity.startCommitActivity(activity);
				}
			}
		}
	}
}
