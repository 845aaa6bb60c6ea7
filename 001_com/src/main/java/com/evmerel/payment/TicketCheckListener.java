/*
 * Applies or removes the order's ticket when the ticket check box changes, keeping the activity's
 * ticketAmount and ticketCode strings in step with the order, then refreshes the pay button.
 */
package com.evmerel.payment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class TicketCheckListener implements OnCheckedChangeListener {
	private PaymentActivity activity;

	TicketCheckListener(PaymentActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			// When the order has no code, checking restores the backup code and amount, since
			// unchecking empties both; an order that already has a code keeps the current values.
			if (TextUtils.isEmpty(activity.orderInfo.getTicketCode())) {
				activity.ticketAmount = activity.ticketAmountBackup;
				activity.ticketCode = activity.ticketCodeBackup;
			}

			Log.d("PaymentActivity", "ticketCode=" + activity.ticketCode);
			activity.orderInfo.setTicketCode(activity.ticketCode);
			// ticketAmount must be a numeric string (e.g. "200" becomes 200L); a non-numeric value
			// throws NumberFormatException.
			activity.orderInfo
					.setTicketAmount(Long.valueOf(activity.ticketAmount));
		} else {
			activity.ticketAmount = "0";
			activity.ticketCode = "";
			activity.orderInfo.setTicketCode("");
			activity.orderInfo.setTicketAmount(0L);
		}
		activity.updatePayButton();
	}
}
