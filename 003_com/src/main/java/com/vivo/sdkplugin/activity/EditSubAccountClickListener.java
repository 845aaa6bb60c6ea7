/*
 * Click handler that flips the activity's pending flag, hides the parent layout and opens the
 * sub-account edit screen with the current list, waiting for its result under request code 1.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class EditSubAccountClickListener implements
		View.OnClickListener {

	private SubAccountActivity activity;
	
	EditSubAccountClickListener(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is inverted, not set, so two clicks bring it back to its earlier value.
		activity.pending = !activity.pending;
		Intent intent = new Intent(activity, SubAccountEditActivity.class);
		intent.putExtra("subAccountList", activity.dataList);
		activity.parentLayout.setVisibility(View.INVISIBLE);
		activity.startActivityForResult(intent,
				1);
	}

}
