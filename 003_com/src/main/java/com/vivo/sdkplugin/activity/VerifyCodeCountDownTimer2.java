/*
 * Counts down the wait before another verify code can be requested on PhoneRegisterCommitActivity.
 * Each tick writes the remaining seconds into the start view and keeps the button disabled;
 * onFinish hands control back to the activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class VerifyCodeCountDownTimer2 extends CountDownTimer {
	private String waitText;
	private String currentText;
	private PhoneRegisterCommitActivity activity;

	public VerifyCodeCountDownTimer2(PhoneRegisterCommitActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, 1000);
		this.activity = activity;
		Resources res = activity.getResources();
		waitText = res.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code_wait"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		VivoLog.e("-----------onTick----------:" + millisUntilFinished);
		// isfinished and releaseTime are refreshed on every tick, so the activity holds the last
		// remaining time.
		activity.isfinished = false;
		activity.releaseTime = millisUntilFinished;
		// Integer division truncates: 59400 ms left shows 59.
		int showSecond = (int) (millisUntilFinished / 1000);
		// The "*" placeholder in the wait text is replaced by the remaining seconds
		currentText = waitText.replace("*",String.valueOf(showSecond));
		activity.verifyCodeStartView.setText(currentText);
		activity.verifyCodeStartView.setVisibility(View.VISIBLE);
		activity.verifyCodeEndView.setVisibility(View.GONE);
		// Every tick reapplies the unclick background and disables clicks, so the button stays
		// locked until onFinish.
		activity.verifyCodeLayout.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(activity, "vivo_register_other_unclick"));
		activity.verifyCodeLayout.setClickable(false);
	}

	@Override
	public void onFinish() {
		VivoLog.e("-----------onFinish----------:");
		// onTimerFinished makes the verify-code button clickable again.
		PhoneRegisterCommitActivity.onTimerFinished(activity);
	}

}
