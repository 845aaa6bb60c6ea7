/*
 * Click handler for one action row that opens PaymentDetailsActivity, passing the action's id,
 * title and app id as extras.
 */
package com.evmerel.payment.action;

import android.content.Intent;
import android.view.View;

import com.evmerel.payment.PaymentDetailsActivity;

final class ActionClickListener implements View.OnClickListener {
	private ActionAdapter adapter;
	private final Action action;

	ActionClickListener(ActionAdapter adapter, Action action) {
		this.adapter = adapter;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {

		// Starts the activity through the adapter's context. The action id is sent under the key
		// activityId, so the receiving screen must read it under that name.
		Intent in = new Intent(adapter.context, PaymentDetailsActivity.class);
		in.putExtra("activityId", action.getActionId());
		in.putExtra("title", action.getTitle());
		in.putExtra("appId", action.getAppId());
		adapter.context.startActivity(in);
	}
}
