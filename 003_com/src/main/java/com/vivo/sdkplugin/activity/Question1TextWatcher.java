package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Question 1 was changed: its old answer no longer applies, so the answer field is emptied and
 * must be filled again.
 */
final class Question1TextWatcher implements TextWatcher {
	private BindQuestionActivity activity;

	Question1TextWatcher(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		BindQuestionActivity.markQuestion1Changed(activity, false);
		activity.answer1Input.setText("");
		activity.answer1Input.setTransformationMethod(null);
		activity.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
