/*
 * Dialog button listener that only dismisses the dialog whose button was clicked.
 */
package com.belvitro.iqoo.payment.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(){
		
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
