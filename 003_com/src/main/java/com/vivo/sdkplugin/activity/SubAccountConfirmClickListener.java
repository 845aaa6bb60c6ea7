package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Confirms the role chosen (dialog 4): the worker's message 4 makes it the one played (changeSubAccount),
 * whichever button was pressed, since which is ignored.
 */
final class SubAccountConfirmClickListener implements DialogInterface.OnClickListener{

	private SubAccountActivity activity;
	
	SubAccountConfirmClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestAccountInfo(4);
	}

}
