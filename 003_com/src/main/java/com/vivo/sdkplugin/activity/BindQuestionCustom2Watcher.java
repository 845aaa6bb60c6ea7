/*
 * After each edit, stores the trimmed second custom answer in pendingAccountId and in questionMap
 * under "key_questions2". It then asks the activity to recheck answers and update the submit
 * button, in that order.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class BindQuestionCustom2Watcher implements TextWatcher {
	private BindQuestionActivity activity;

	BindQuestionCustom2Watcher(BindQuestionActivity bindquestionactivity) {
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
				"question2_input_custom.afterTextChanged");
		// Reads the field itself, not the Editable argument; both refer to the same text after the
		// edit.
		activity.pendingAccountId = activity.question2InputCustom.getEditableText()
				.toString().trim();
		activity.questionMap.put("key_questions2",
				activity.pendingAccountId);
		activity.hasAnswerChange2();
		activity.updateSubmitState();
	}
}
