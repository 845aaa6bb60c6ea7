/*
 * Starts a payment through a bound remote pay service and runs the work on a new thread. The
 * fields are shared with AliServiceConnection, which fills in service and notifies lock, and with
 * PayRunnable, which waits on lock and clears paying when the payment ends.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public class AliSecurityPayer {
    static String LOG_TAG = "AliSecurityPayer";
    Activity activity = null;
    Integer lock = Integer.valueOf(0);
    boolean paying = false;
    IRemoteServiceCallback remoteCallback = new AliRemoteCallback(this);
    IAlixPay service = null;
    ServiceConnection serviceConnection = new AliServiceConnection(this);

    public boolean pay(String orderInfo, Handler callback, int myWhat, Activity activity) {
        // A second call while a payment is still running returns false and starts nothing.
        if (this.paying) {
            return false;
        }
        this.paying = true;
        this.activity = activity;
        // Binds only when no service is held yet; the new thread then waits on lock until the
        // connection supplies it.
        if (this.service == null) {
            this.activity.bindService(new Intent(IAlixPay.class.getName()), this.serviceConnection, 1);
        }
        System.out.println("pay thread starting ..............");
        new Thread(new PayRunnable(this, orderInfo, callback)).start();
        return true;
    }
}
