/*
 * Countdown that relabels the get-verify-code button on each tick with the seconds left, then
 * restores the original label and makes the button clickable again when time runs out.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;

import com.vivo.sdkplugin.Utils.MResource;

final class VerifyCodeCountDownTimer3 extends CountDownTimer {
	
	private VerifyPhoneNumActivity activity;
	
	private String currentText;
	private String waitText;
	
	public VerifyCodeCountDownTimer3(VerifyPhoneNumActivity activity, long millisInFuture, long countDownInterval) {
		super(60000L, 1000L);// 固定60秒倒计时，每秒回调一次 onTick
		this.activity = activity;
		// The wait template is read once here, and each tick replaces its asterisk with the
		// remaining seconds.
		waitText = activity.getResources().getString(
				MResource.getIdByName(activity.getApplication(), "string",
						"vivo_get_verify_code_wait"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,400 ms left reads as 59 seconds.
		int seconds = (int) (millisUntilFinished / 1000);//转换成秒
		// At one second, a dedicated string is used instead of the template.
		if(seconds == 1){
			currentText = activity.getResources().getString(
					MResource.getIdByName(activity.getApplication(), "string",
							"vivo_get_verify_code_one_sec"));
		}else{
			currentText = waitText.replace("*",String.valueOf(seconds));
		}
		activity.getVerifyCodeButton.setText(currentText);
	}

	@Override
	public void onFinish() {
		currentText = activity.getResources().getString(
				MResource.getIdByName(activity.getApplication(), "string",
						"vivo_get_verify_code"));
		activity.getVerifyCodeButton.setText( currentText);
		// Enabling the button is the last step, so it becomes clickable only after its label is
		// restored.
		activity.getVerifyCodeButton.setEnabled(true);
	}

}
