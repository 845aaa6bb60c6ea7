package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing service, not available here). Every payment
 * answers "cancelled by the user" (status 6001), in the SDK's result form
 * resultStatus={..};memo={..};result={..}, unless a test's own call to answer() sets another result.
 */
public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={Alipay stand-in: not paid};result={}";
    private static String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }

    /** For tests only: the result string later payments return; null goes back to cancelled. */
    public static void answer(String payResult) {
        result = payResult == null ? CANCELLED : payResult;
    }
}
