/*
 * Confirms the channel chosen in the adapter by storing the selected channel and its info on the
 * activity, then calling onChannelConfirmed.
 */
package com.evmerel.payment;

import android.view.View;

/**
 * 支付渠道确认按钮监听器
 *
 */
final class ChannelConfirmClickListener implements View.OnClickListener {

	private PaymentRechargeActivity activity;

	ChannelConfirmClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectChannel = activity.channelAdapter.getSelectChannel();
		activity.selectChannelInfo = activity.getChannelInfo(activity.selectChannel);
		activity.onChannelConfirmed();
	}

}
