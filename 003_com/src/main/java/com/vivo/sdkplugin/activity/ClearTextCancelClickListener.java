/*
 * Dialog button handler that empties the activity's nickname input before cancelling the dialog,
 * so the field is blank whenever the dialog closes this way.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.view.View;

final class ClearTextCancelClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private SubAccountActivity activity;
	
	ClearTextCancelClickListener(SubAccountActivity activity,final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.nicknameInput.setText("");
		dialog.cancel();
	}

}
