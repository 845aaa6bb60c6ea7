/*
 * Sends each request to BindQuestionActivity's static methods on the Looper passed to the
 * constructor, not on the thread that posts the message.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * BindQuestionActivity's background requests: 0 fetches the system questions, 1 commits the
 * questions and answers.
 */
final class QuestionHandler extends Handler {
	private BindQuestionActivity activity;

	QuestionHandler(BindQuestionActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			BindQuestionActivity.requestSysQuestions(activity);
			break;
		case 1:
			BindQuestionActivity.commitQuestions(activity);
			break;
		// Any other what value is ignored.
		default:
			break;
		}
	}
}
