package com.belvitro.iqoo.payment;

import java.util.TimerTask;

/**
 * 阻止连续点击两次发两次请求后台的行为：定时重置支付中标记
 * 
 * 在支付分发之前判断该标记 <i>如果此处已经在充值了那么就不能再点击了</i>
 * 
 */
final class ResetPaymentStartTask extends TimerTask {
	
	private PaymentActivity activity;
	
	ResetPaymentStartTask(PaymentActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs 1 s after startPayment and only clears the flag.
		activity.paymentStarting = false;
	}
}
