/*
 * After each edit, stores the trimmed third custom answer in pendingToken and in questionMap under
 * "key_questions3". It then has the activity recheck answers before refreshing the submit state.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class BindQuestionCustom3Watcher implements TextWatcher {
	private BindQuestionActivity activity;

	BindQuestionCustom3Watcher(BindQuestionActivity bindquestionactivity) {
		super();
		activity = bindquestionactivity;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void afterTextChanged(Editable editable) {
		Log.d("BindQuestionActivityLog",
				"question3_input_custom,afterTextChanged");
		// Surrounding whitespace is dropped, so " abc " and "abc" give the same map entry.
		activity.pendingToken = activity.question3InputCustom.getEditableText()
				.toString().trim();
		activity.questionMap.put("key_questions3", activity.pendingToken);
		activity.hasAnswerChange2();
		activity.updateSubmitState();
	}
}
