package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the question choice dialog and is consumed; other keys are not handled.
 */
final class ExitKeyListener implements DialogInterface.OnKeyListener {

	ExitKeyListener(BindQuestionActivity activity) {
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
