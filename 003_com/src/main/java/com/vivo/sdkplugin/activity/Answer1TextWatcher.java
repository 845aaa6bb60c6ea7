/*
 * Rechecks answer 1's format each time its text changes, then has the activity refresh the submit
 * button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks answer 1 as it is typed and updates the submit button.
 */
final class Answer1TextWatcher implements TextWatcher {
	private BindQuestionActivity activity;

	Answer1TextWatcher(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		// Only afterTextChanged acts; the flag is recomputed on every edit, so deleting text can
		// turn it false again.
		activity.answer1Passed = BindQuestionActivity.checkAnswerFormat(activity, activity.answer1Input, 0);
		activity.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
