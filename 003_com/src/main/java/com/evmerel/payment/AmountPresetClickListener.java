/*
 * Fills the recharge amount field from a preset button: each click compares the clicked view's id
 * with six ids looked up by name and writes the matching amount, from 10 to 2000, then moves the
 * cursor to the end of the text.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

final class AmountPresetClickListener implements View.OnClickListener {

	private RechargeChoiceActivity activity;

	AmountPresetClickListener(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget10")){
			activity.amountEdit.setText("10");
		} else if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget50")){
			activity.amountEdit.setText("50");
		} else if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget100")){
			activity.amountEdit.setText("100");
		} else if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget500")){
			activity.amountEdit.setText("500");
		} else if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget1000")){
			activity.amountEdit.setText("1000");
		} else if(view.getId() == ResourceUtil.getId(activity.getApplication(), "widget2000")){
			activity.amountEdit.setText("2000");
		}
		// This runs for every click, so an unmatched id leaves the text as it was but still puts
		// the cursor after it.
		activity.amountEdit.setSelection(activity.amountEdit.getText().length());

	}

}
