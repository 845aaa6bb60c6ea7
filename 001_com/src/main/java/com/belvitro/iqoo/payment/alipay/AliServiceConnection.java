/*
 * Hands the bound service binder to AliSecurityPayer. On connect it stores the interface under the
 * payer's lock and notifies, which wakes a PayRunnable waiting for it; on disconnect it clears the
 * reference.
 */
package com.belvitro.iqoo.payment.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AliServiceConnection implements ServiceConnection {
    private AliSecurityPayer payer;

    AliServiceConnection(AliSecurityPayer payer) {
        this.payer = payer;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this.payer.lock) {
            this.payer.service = IAlixPay.Stub.asInterface(binder);
            this.payer.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.payer.service = null;
    }
}
