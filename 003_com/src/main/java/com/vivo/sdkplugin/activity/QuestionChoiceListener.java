package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question picked from the list goes to the row the user tapped (selectedQuestionIndex). A
 * question already used by another row brings up the "repeated question" notice instead. The
 * custom-question entry opens that row's own question field.
 */
final class QuestionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private BindQuestionActivity activity;
	private String[] questions;

	QuestionChoiceListener(BindQuestionActivity activity, String[] questions) {
		this.activity = activity;
		this.questions = questions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		dialog.dismiss();
		int index = activity.selectedQuestionIndex;
		String key = "key_questions" + index;
		String question = questions[which];
		if (BindQuestionActivity.checkQuestionDuplicated(activity, key, question)) {
			BindQuestionActivity.requestDialog(activity, BindQuestionActivity.DIALOG_REPEAT_QUESTION_ERROR);
			return;
		}
		TextView input;
		LinearLayout customLayout;
		if (index == 1) {
			input = activity.question1Input;
			customLayout = activity.question1InputCustomLayout;
		} else if (index == 2) {
			input = activity.question2Input;
			customLayout = activity.question2InputCustomLayout;
		} else if (index == 3) {
			input = activity.question3Input;
			customLayout = activity.question3InputCustomLayout;
		} else {
			return;
		}
		activity.lastQuestionIndex = which;
		activity.questionMap.put(key, question);
		input.setText(question);
		boolean custom = question.equals(activity.customQuestionLabel);
		customLayout.setVisibility(custom ? View.VISIBLE : View.GONE);
		if (index == 1) {
			activity.question1Passed = !custom;
		} else if (index == 2) {
			activity.question2Passed = !custom;
		} else {
			activity.question3Passed = !custom;
		}
		BindQuestionActivity.checkCustomLayout(activity);
	}
}
