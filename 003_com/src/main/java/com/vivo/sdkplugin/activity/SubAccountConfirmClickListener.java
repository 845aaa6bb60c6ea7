package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes with RESULT_OK whichever button was pressed, since which is ignored.
 */
final class SubAccountConfirmClickListener implements DialogInterface.OnClickListener{

	private SubAccountActivity activity;
	
	SubAccountConfirmClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
