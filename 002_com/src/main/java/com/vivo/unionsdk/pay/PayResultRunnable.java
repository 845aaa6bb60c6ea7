/*
 * Reports one pay result, tied to its transNo, to the SdkCore singleton: success when the flag is
 * set, cancel when a failed result has code "6001", and failure with the code otherwise.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.SdkCore;

final class PayResultRunnable implements Runnable {
    final String payData;
    final String resultCode;
    final boolean success;
    final PaySession session;
    final String transNo;

    PayResultRunnable(PaySession paySession, boolean success, String transNo, String resultCode, String payData) {
        this.session = paySession;
        this.success = success;
        this.transNo = transNo;
        this.resultCode = resultCode;
        this.payData = payData;
    }

    @Override
    public final void run() {
        // The result code is compared only when success is false.
        if (this.success) {
            SdkCore.getInstance().onPaySuccess(this.transNo);
        } else if ("6001".equals(this.resultCode)) {
            SdkCore.getInstance().onPayCancel(this.transNo, false);
        } else {
            SdkCore.getInstance().onPayFailed(this.transNo, this.resultCode);
        }
    }
}
