/*
 * Rechecks answer 2's format each time its text changes, then has the activity refresh the submit
 * button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks answer 2 as it is typed and updates the submit button.
 */
final class Answer2TextWatcher implements TextWatcher {
	private BindQuestionActivity activity;

	Answer2TextWatcher(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		// Only afterTextChanged acts; the flag is recomputed on every edit, so deleting text can
		// turn it false again.
		activity.answer2Passed = BindQuestionActivity.checkAnswerFormat(activity, activity.answer2Input, 0);
		activity.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
