package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * The picked question is already in use: closes the notice and offers the question list again.
 */
final class ReselectClickListener implements DialogInterface.OnClickListener {
	private BindQuestionActivity activity;

	ReselectClickListener(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BindQuestionActivity.requestDialog(activity, BindQuestionActivity.DIALOG_SELECT_QUESTION);
	}
}
