/*
 * Reports a pay result to the SdkCore singleton with a null transaction number, choosing success,
 * cancel or failure the same way PayResultRunnable does.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.SdkCore;

final class PayNullResultRunnable implements Runnable {
    final String payData;
    final String resultCode;
    final boolean success;
    final PaySession session;

    PayNullResultRunnable(PaySession paySession, boolean success, String resultCode, String payData) {
        this.session = paySession;
        this.success = success;
        this.resultCode = resultCode;
        this.payData = payData;
    }

    @Override
    public final void run() {
        if (this.success) {
            // Each SdkCore call gets null in place of a transNo, because this class holds none.
            SdkCore.getInstance().onPaySuccess(null);
        } else if ("6001".equals(this.resultCode)) {
            SdkCore.getInstance().onPayCancel(null, false);
        } else {
            SdkCore.getInstance().onPayFailed(null, this.resultCode);
        }
    }
}
