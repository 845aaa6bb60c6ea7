/*
 * Reloads the recharge channels when the retry view is clicked, by calling initialRechargeChannels
 * again.
 */
package com.evmerel.payment;

import android.view.View;

/**
 * 重新获取充值渠道的点击监听器
 *
 */
final class RetryClickListener implements View.OnClickListener {

	private PaymentRechargeActivity activity;

	RetryClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.initialRechargeChannels();
	}

}
