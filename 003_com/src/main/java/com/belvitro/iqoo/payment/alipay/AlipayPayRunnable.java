/*
 * Performs one Alipay payment on whatever thread runs it. PayTask.pay blocks until the SDK returns
 * a result string, and ResultChecker turns that string into a ResultInfo. A Message then carries
 * the outcome code in what and "pay_msg#res_code" in obj, and is sent to alipay.callback for the
 * handler to act on.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.model.ResultInfo;

/**
 * Thread for processing payment via alipay
 *
 */
final class AlipayPayRunnable implements Runnable {
	private final String payInfo;
	private Alipay alipay;
	
	AlipayPayRunnable(Alipay alipay, String payInfo) {
		this.alipay = alipay;
		this.payInfo = payInfo;
	}
	
	@Override
	public final void run() {

		Log.d("alipty", "result=" + payInfo);
		// 构造PayTask 对象
		PayTask payTask = new PayTask(alipay.context);
		// 调用支付接口，获取支付结果
		String result = payTask.pay(payInfo,true);
		Log.d("alipty", "result=" + result);

		ResultChecker resultChecker = new ResultChecker(result);
		ResultInfo resultInfo = resultChecker.alipayResponse(result);
		
		Message msg = new Message();
		msg.what = resultInfo.getResult_what();
		StringBuffer sb = new StringBuffer();
		sb.append(resultInfo.getPay_msg());
		sb.append("#");
		sb.append(resultInfo.getRes_code());
		msg.obj = sb.toString();
		alipay.callback.sendMessage(msg);
	}
}
