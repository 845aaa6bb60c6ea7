/*
 * Performs one payment for AliSecurityPayer on a worker thread. It waits for the remote service,
 * registers the payer's callback and makes the blocking Pay call. It then clears paying,
 * unregisters the callback and unbinds, parses the reply with ResultChecker and sends what plus
 * "message#code" to the caller's handler. On any exception it does the same cleanup, each step in
 * its own try so one failure does not skip the next, and sends what 1 with the system-error text
 * and code 9999.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Handler;
import android.os.Message;

import com.belvitro.iqoo.payment.model.ResultInfo;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

final class PayRunnable implements Runnable {
    private AliSecurityPayer payer;
    private final Handler handler;
    private final String orderString;

    PayRunnable(AliSecurityPayer payer, String orderString, Handler handler) {
        this.payer = payer;
        this.orderString = orderString;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // The wait and the connection's notify share payer.lock. Because service is checked
            // inside the lock, a connection that arrived first is seen and no wait happens.
            synchronized (this.payer.lock) {
                if (this.payer.service == null) {
                    this.payer.lock.wait();
                }
            }
            this.payer.service.registerCallback(this.payer.remoteCallback);
            String strRet = this.payer.service.Pay(this.orderString);
            UtilTool.log(AliSecurityPayer.LOG_TAG, "pay result information: " + strRet);
            this.payer.paying = false;
            this.payer.service.unregisterCallback(this.payer.remoteCallback);
            this.payer.activity.unbindService(this.payer.serviceConnection);
            ResultInfo rInfo = new ResultChecker(strRet).alipayResponse(strRet);
            Message msg = new Message();
            msg.what = rInfo.getResult_what();
            msg.obj = rInfo.getPay_msg() + "#" + rInfo.getRes_code();
            UtilTool.log(AliSecurityPayer.LOG_TAG, "pay result =: " + rInfo.getPay_msg() + "#" + rInfo.getRes_code());
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            this.payer.paying = false;
            try {
                this.payer.service.unregisterCallback(this.payer.remoteCallback);
            } catch (Exception ignored) {
            }
            try {
                this.payer.activity.unbindService(this.payer.serviceConnection);
            } catch (Exception ignored) {
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = this.payer.activity.getResources().getString(ResourceGetter.getStringResource(this.payer.activity.getApplication(), "bbk_pay_sys_error")) + "#9999";
            this.handler.sendMessage(msg);
        }
    }
}
