/*
 * Dialog key listener that dismisses the dialog on the back key and consumes it. Other keys return
 * false for default handling. The activity argument is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SubAccountKeyListener implements DialogInterface.OnKeyListener {

	SubAccountKeyListener(SubAccountActivity activity){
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
