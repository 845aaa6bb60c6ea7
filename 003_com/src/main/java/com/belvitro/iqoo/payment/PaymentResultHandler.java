/*
 * Reacts to payment outcome messages posted to the activity's resultHandler, keyed on msg.what. A
 * what of 0 reports success, 1 and 2 end a failed or interrupted attempt, and 111 cancels only
 * while the activity is resumed. Cases 0, 1 and 2 each first remove any queued 111 message, so it
 * cannot fire after a result has arrived.
 */
package com.belvitro.iqoo.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;

/**
 * Handler for receiving payment result
 *
 */
final class PaymentResultHandler extends Handler {

	private PaymentActivity activity;
	
	PaymentResultHandler(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message msg )  {
		
		try {
			
			// For case 1, obj holds "message#code", as AlipayPayRunnable builds it; the other
			// cases ignore it.
			String result = (String) msg.obj;
			Log.d("PaymentActivity", "resultHandler, msg.what=" + msg.what);
			switch (msg.what) {
			case 0:
				// drop the pending 111 message
				activity.resultHandler.removeMessages(111);

				Bundle bundle = new Bundle();
				bundle.putString("transNo", activity.orderInfo.getTransNo());
				bundle.putString("result_code", "9000");
				bundle.putString("pay_msg", activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_pay_succ")));
				bundle.putBoolean("pay_result", true);
				activity.paymentManager.singlePayResult(activity.orderInfo.getTransNo(), true, "9000", activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_pay_succ")), activity.orderInfo.getPackageN());
				activity.returnPayResult(-1, bundle);
				return;
				
			case 1:
				activity.resultHandler.removeMessages(111);
				// For "msg#6002", content[0] is "msg" and content[1] is "6002"; a string without
				// "#" makes content[1] throw, which the catch below logs.
				String[] content = result.split("#");

				Log.d("PaymentActivity", "alipay pay failed,what=" + msg.what + ",rescode=" + content[1] + ",resMsg=" + content[0]);
				if (PaymentActivity.sPaymentType != 0) {
					activity.cancelPayment();
					return ;
				}
				
				// Only these four codes report a failure; any other code returns without changing
				// the activity.
				if ("6002".equals(content[1]) || "4012".equals(content[1]) || "8000".equals(content[1]) || "66200000".equals(content[1]))  {
					activity.failForPay(content[1], Constants.getErrorMsg("4006"));
				}
				return ;
				
			case 2:
				activity.resultHandler.removeMessages(111);
				if (PaymentActivity.sPaymentType != 0) {
					activity.cancelPayment();
					return ;
				}
				return ;
			case 111:
				if (activity.resumed) {
					activity.cancelPayment();
					return ;
				}
				return ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
