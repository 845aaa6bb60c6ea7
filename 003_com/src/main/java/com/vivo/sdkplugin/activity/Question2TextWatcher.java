package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Question 2 was changed: its old answer no longer applies, so the answer field is emptied and
 * must be filled again.
 */
final class Question2TextWatcher implements TextWatcher {
	private BindQuestionActivity activity;

	Question2TextWatcher(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		BindQuestionActivity.markQuestion2Changed(activity, false);
		activity.answer2Input.setText("");
		activity.answer2Input.setTransformationMethod(null);
		activity.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
