package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * The title's submit button: closes when nothing changed, else checks and commits the questions.
 */
final class QuestionSubmitClickListener implements View.OnClickListener {
	private BindQuestionActivity activity;

	QuestionSubmitClickListener(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BindQuestionActivity.checkChangesAndSubmit(activity);
	}
}
