/*
 * Click handler that empties the activity's card number field through the JCardActivity reference
 * given at construction.
 */
package com.evmerel.payment;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener {
	private JCardActivity activity;

	ClearFieldClickListener(JCardActivity activity){
		this.activity=activity;
	}

    @Override
    public final void onClick(View v) {
        activity.cardNumberEdit.setText("");
    }
}
