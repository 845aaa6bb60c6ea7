/*
 * Click handler that asks the activity to request its sub-account list again on every click.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubAccountActionClickListener implements
		View.OnClickListener {
	
	private SubAccountActivity activity;
	
	SubAccountActionClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestSubAccounts();
	}

}
