/*
 * Remote-service callback stub bound to the AliSecurityPayer given at construction, which it holds
 * in a private field.
 */
package com.belvitro.iqoo.payment.alipay;

import com.alipay.android.app.IRemoteServiceCallback;

final class AliRemoteCallback extends IRemoteServiceCallback.Stub {
    private AliSecurityPayer payer;

    AliRemoteCallback(AliSecurityPayer payer) {
        this.payer = payer;
    }
}
