/*
 * Closes the "edit all questions" notice when its OK button is pressed; the activity it is given
 * is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Closes the "edit all questions" notice.
 */
final class OkClickListener implements DialogInterface.OnClickListener {

	OkClickListener(BindQuestionActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
