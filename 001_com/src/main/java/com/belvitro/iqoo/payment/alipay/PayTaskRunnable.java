/*
 * Makes the PayTask pay call off the calling thread. The raw result string is parsed by
 * ResultChecker and posted to the Alipay callback handler as what plus "message#code".
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.model.ResultInfo;

final class PayTaskRunnable implements Runnable {
    private Alipay alipay;
    private final String payData;

    PayTaskRunnable(Alipay alipay, String payData) {
        this.alipay = alipay;
        this.payData = payData;
    }

    @Override
    public final void run() {
        Log.d("alipty", "result=" + this.payData);
        String result = new PayTask(this.alipay.context).pay(this.payData);
        Log.d("alipty", "result=" + result);
        ResultInfo rInfo = new ResultChecker(result).alipayResponse(result);
        Message msg = new Message();
        msg.what = rInfo.getResult_what();
        msg.obj = rInfo.getPay_msg() + "#" + rInfo.getRes_code();
        this.alipay.callback.sendMessage(msg);
    }
}
