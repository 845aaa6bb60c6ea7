package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the repeated question dialog and is consumed; other keys are not handled.
 */
final class RepeatErrorKeyListener implements DialogInterface.OnKeyListener {

	RepeatErrorKeyListener(BindQuestionActivity activity) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
