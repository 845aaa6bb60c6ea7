/*
 * Keeps the order's coupon in step with the coupon checkbox, then refreshes the payment info.
 */
package com.evmerel.payment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

/**
 * 充值券checkBox监听
 *
 */
final class TicketCheckListener implements CompoundButton.OnCheckedChangeListener{

	private PaymentActivity activity;

	TicketCheckListener(final PaymentActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When checked and the order has no coupon, originalTicketCode and originalTicketAmount
		// are restored first; Long.valueOf then throws on a non-numeric amount.
		if(isChecked){
			// 没有已选的充值券时恢复初始化时返回的充值券
			if (TextUtils.isEmpty(activity.orderInfo.getTicketCode())) {
				activity.ticketAmount = activity.originalTicketAmount;
				activity.ticketCode = activity.originalTicketCode;
			}
			Log.d("PaymentActivity", "ticketCode="+activity.ticketCode);
			activity.orderInfo.setTicketCode(activity.ticketCode);
			activity.orderInfo.setTicketAmount(Long.valueOf(activity.ticketAmount));
		}else{
			// Unchecking clears the coupon on both the activity and the order, so refreshPayInfo
			// sees a zero amount.
			activity.ticketAmount = "0";
			activity.ticketCode = "";
			activity.orderInfo.setTicketCode("");
			activity.orderInfo.setTicketAmount(0L);
		}
		activity.refreshPayInfo();
	}

}
