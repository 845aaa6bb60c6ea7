/*
 * Turns result codes into UI on the thread that creates the handler. The codes are 13, 27, 28 and
 * 40, set by PasswordChangeResponseCallback. It shows the server's message as a toast, opens the
 * network-error dialog, or on success saves the new password and finishes with RESULT_OK.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class ChangePassWordUiHandler extends Handler {
	private ChangePassWordActivity activity;

	ChangePassWordUiHandler(
			ChangePassWordActivity changepasswordactivity) {
		super();
		activity = changepasswordactivity;
	}

	public final void handleMessage(Message message) {
		String errorTip = null;
		// Progress dialog 0 is dismissed first for every code, including unknown ones, so no
		// outcome leaves the wait dialog on screen.
		activity.dismissDialogSafely(0);
		switch (message.what) {
		case 13:
			/**
			 * 提交失败
			 */
	        Log.d("ChangePassWordActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
			activity.showDialogSafely(100);
			break;
			/**
			 * 修改密码成功
			 */
		case 27:
			errorTip = (String) message.obj;
			Toast.makeText(activity, errorTip, Toast.LENGTH_LONG).show();
			// The new password is written both to the account manager and through FunctionUtils
			// before finishing, so the stored credentials match the server.
			activity.accountManager.setPassword(activity.newPassword);
			FunctionUtils.changeAccountPwd(activity,
					activity.accountManager.getAccountNum(), activity.newPassword);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
			/**
			 * 修改密码失败
			 */
		case 28:
			errorTip = (String) message.obj;
			Toast.makeText(activity, errorTip, Toast.LENGTH_LONG).show();
			break;
		case 40:
			errorTip = (String) message.obj;
			Toast.makeText(activity, errorTip, Toast.LENGTH_LONG).show();
			// Code 40 comes from server stat 522; besides the toast, it puts the error text on the
			// password field.
			activity.formatChecker.setError(errorTip, activity.passwordEdit);
			break;
		default:
			Log.e("ChangePassWordActivityLog", "UnSupport UIHandler msg");
			break;
		}
	}

}
