/*
 * Caps the feedback description at `feedbackMaxLength` characters and updates the "n/max" counter
 * on each edit. Trimming calls `setText`, which runs this watcher again with text at the limit,
 * and that second pass updates the counter. With max 200, pasting 205 characters cuts them to 200
 * and shows "200/200".
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description within feedbackMaxLength chars, cutting longer text, and shows the count
 * as "n/max".
 */
final class ContentTextWatcher implements TextWatcher {
	private UserFeedBackActivity activity;

	ContentTextWatcher(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		int max = activity.feedbackMaxLength;
		if (e.length() > max) {
			String tmp = e.subSequence(0, max).toString();
			activity.feedbackInfoEdit.setText(tmp);
			// Moves the cursor to the end of the cut text.
			activity.feedbackInfoEdit.setSelection(tmp.length());
			return;
		}
		activity.feedTextCount.setText(e.length() + "/" + max);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
