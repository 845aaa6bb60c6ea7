/*
 * Holds one pay result from CompatPayCallback and, when run on the invoker's handler, reports it
 * to the SdkCore singleton as a success, cancel or failure keyed by transNo.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.SdkCore;

final class CompatPayResultRunnable implements Runnable {
    final String payData;
    final String resultCode;
    final boolean success;
    final CompatPayCallback callback;
    final String transNo;

    CompatPayResultRunnable(CompatPayCallback compatPayCallback, boolean success, String transNo, String resultCode, String payData) {
        this.callback = compatPayCallback;
        this.success = success;
        this.transNo = transNo;
        this.resultCode = resultCode;
        this.payData = payData;
    }

    @Override
    public final void run() {
        // The success flag wins over resultCode. Only a failed result with code "6001" is reported
        // as a cancel, and every other failed code is reported as a failure carrying that code.
        if (this.success) {
            SdkCore.getInstance().onPaySuccess(this.transNo);
        } else if ("6001".equals(this.resultCode)) {
            SdkCore.getInstance().onPayCancel(this.transNo, false);
        } else {
            SdkCore.getInstance().onPayFailed(this.transNo, this.resultCode);
        }
    }
}
