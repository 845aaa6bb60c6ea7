/*
 * Copies the trimmed text of the first custom question field into the activity's
 * pendingAccountName and its questionMap under "key_questions1" after every edit. It then has the
 * activity recheck answers and refresh the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class BindQuestionCustom1Watcher implements TextWatcher {
	private BindQuestionActivity activity;

	BindQuestionCustom1Watcher(BindQuestionActivity bindquestionactivity) {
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
		// Trimming means an all-space entry is stored as an empty string, both in the field and in
		// the map.
		activity.pendingAccountName = activity.question1InputCustom.getEditableText()
				.toString().trim();
		activity.questionMap.put("key_questions1",
				activity.pendingAccountName);
		Log.d("BindQuestionActivityLog",
				(new StringBuilder("question1_input_custom,question1Passed="))
						.append(activity.question1Passed).toString());
		activity.hasAnswerChange2();
		Log.d("BindQuestionActivityLog",
				(new StringBuilder("question1_input_custom,question1Passed="))
						.append(activity.question1Passed).toString());
		// Runs after hasAnswerChange2, so the submit button reflects whatever state that call
		// leaves behind.
		activity.updateSubmitState();
	}
}
