/*
 * Positive-button handler of the temporary notice dialog. It opens the register screen in visitor
 * mode, using selfRef as the context, and waits for the result under request code 9.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;

import com.vivo.sdkplugin.TempNoticeDialog;

final class SubAccountPositiveClickListener implements
		TempNoticeDialog.PositiveClickListener {

	private SubAccountActivity activity;
	
	SubAccountPositiveClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(activity.selfRef,
				RegisterActivity.class);
		intent.putExtra("visitor", true);
		activity.startActivityForResult(intent,
				9);
	}

}
