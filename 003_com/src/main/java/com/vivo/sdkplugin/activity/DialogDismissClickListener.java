/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogDismissClickListener implements OnClickListener {

	/**
	 * The activity argument is not stored; the handler needs only the DialogInterface it is given.
	 */
	DialogDismissClickListener(BindQuestionActivity bindquestionactivity) {
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
