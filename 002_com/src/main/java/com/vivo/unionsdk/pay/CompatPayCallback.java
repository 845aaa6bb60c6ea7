/*
 * Receives pay results through an AIDL callback stub and posts each one to the invoker's handler,
 * so CompatPayResultRunnable reports it on that handler's thread instead of on the thread that
 * delivered the callback.
 */
package com.vivo.unionsdk.pay;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.Log2;

final class CompatPayCallback extends ISinglePayCallBack.Stub {
    final SdkToApkInvoker invoker;

    CompatPayCallback(SdkToApkInvoker sdkToApkInvoker) {
        this.invoker = sdkToApkInvoker;
    }

    @Override
    public final void payResult(String transNo, boolean success, String resultCode, String payData, String extraData) {
        Log2.info("SdkToApkInvoker", "Compat Signle Pay Callback: payResult, transNo = " + transNo + ", result_code = " + resultCode);
        this.invoker.handler.post(new CompatPayResultRunnable(this, success, transNo, resultCode, payData));
    }
}
