/*
 * Click handler that starts the login screen in switch-account mode, marks the game as killed
 * through the account manager, and then finishes the sub-account activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class SwitchAccountClickListener implements View.OnClickListener {

	private SubAccountActivity activity;
	
	SwitchAccountClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.selfRef, LoginActivity.class);
		intent.putExtra("switchAccount", true);
		activity.startActivity(intent);
		activity.accountManager.setGameKilled(true);
		activity.finish();
	}

}
