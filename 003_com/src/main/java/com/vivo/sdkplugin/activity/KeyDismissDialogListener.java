/*
 * Key listener that dismisses a dialog on the back key and passes every other key through.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class KeyDismissDialogListener implements OnKeyListener {

	KeyDismissDialogListener(CommitUserContactActivity commitusercontactactivity) {
		super();
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            // Returning true consumes the back press, so only the dialog closes, not the activity
            // behind it.
            return true;
        }
        return false;
    }

}
