/*
 * Decides how the order is paid when the pay button is tapped, then starts payment through the
 * activity's doPayment.
 */
package com.evmerel.payment;

import android.view.View;
import android.view.View.OnClickListener;

import com.evmerel.payment.util.ResourceUtil;

final class PayButtonClickListener implements OnClickListener {
	private PaymentActivity activity;

	PayButtonClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	/**
	 * If balance plus ticket amount reaches the price (e.g. 300 + 200 against 500), the vcoin
	 * title becomes the payment type. Otherwise the channel selected in the adapter decides the
	 * type.
	 */
	public final void onClick(View v) {
		// Balance plus ticket covers the price: pay with vcoin
		if ((activity.orderInfo.getBlance() + activity.orderInfo.getTicketAmount())
				>= activity.orderInfo.getPrice()) {

			activity.paymentType = activity.context.getResources().getString(
					ResourceUtil.getStringId(activity.getApplication(),
							"bbk_vcoin_title"));

		} else {

			activity.payChannelType = activity.channelAdapter
					.getSelectChannel();
			activity.paymentType = activity.getPayTypeName(
					activity.payChannelType);
		}
		activity.doPayment();
	}
}
