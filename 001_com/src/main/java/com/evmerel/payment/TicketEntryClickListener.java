/*
 * Opens the ticket picker when the ticket entry is tapped: it records the click, fades out and
 * hides the payment dialog layout, and starts TicketActivity with the current order.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;

final class TicketEntryClickListener implements OnClickListener {
	private PaymentActivity activity;

	TicketEntryClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Log.d("PaymentActivity", "layout_my_ticket onClick");
		PaymentUsageUtils.saveUsageData(activity,
				"payorder_click_coupon", "1");
		Animation animation = AnimationUtils.loadAnimation(activity.context,
				ResourceUtil.getAnimId(activity.context, "bbk_fade_out"));
		activity.dialogLayout.startAnimation(animation);
		activity.dialogLayout.setVisibility(View.INVISIBLE);

		Intent intent = new Intent(activity, TicketActivity.class);
		intent.putExtra("orderInfo", activity.orderInfo);
		// The request code is mBackResult, 16, the same value TicketActivity passes to setResult
		// when its no-ticket button is tapped.
		activity.startActivityForResult(intent, TicketActivity.mBackResult);
	}
}
