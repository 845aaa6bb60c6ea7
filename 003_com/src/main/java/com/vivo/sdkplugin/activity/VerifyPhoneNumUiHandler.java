package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Answers for VerifyPhoneNumActivity on the main thread, after the progress dialog is closed:
 * 9 the code was accepted (the screen closes with RESULT_OK), 10 it was refused, 13 no
 * connection, 21/22 a new code was asked for (the countdown starts again).
 */
final class VerifyPhoneNumUiHandler extends Handler {
	private VerifyPhoneNumActivity activity;

	VerifyPhoneNumUiHandler(VerifyPhoneNumActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		VerifyPhoneNumActivity.hideProgressDialog(activity);
		switch (msg.what) {
		case 9:
			toast(msg);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 10:
			toast(msg);
			break;
		case 13:
			VerifyPhoneNumActivity.showErrorDialog(activity, 100);
			break;
		case 21:
		case 22:
			activity.getVerifyCodeButton.setEnabled(false);
			activity.countDownTimer.start();
			toast(msg);
			break;
		default:
			break;
		}
	}

	private void toast(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
