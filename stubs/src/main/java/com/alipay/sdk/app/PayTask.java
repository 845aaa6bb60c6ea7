package com.alipay.sdk.app;

import android.app.Activity;

import com.vivo.standin.StandInServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's PayTask (billing service, not available here). Every payment
 * answers "cancelled by the user" (status 6001), in the SDK's result form
 * resultStatus={..};memo={..};result={..}, unless a test's own call to answer() sets another result.
 * A paid answer (9000) is also told to the merchant's server, as Alipay does: out_trade_no is posted
 * with trade_status TRADE_SUCCESS to the notify_url that the order string names, if it names one.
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
        String answer = result;
        if (answer.startsWith("resultStatus={9000}")) {
            notifyPaid(orderInfo);
        }
        return answer;
    }

    /** For tests only: the result string later payments return; null goes back to cancelled. */
    public static void answer(String payResult) {
        result = payResult == null ? CANCELLED : payResult;
    }

    private static void notifyPaid(String orderInfo) {
        String url = field(orderInfo, "notify_url");
        String order = field(orderInfo, "out_trade_no");
        if (url == null || order == null) {
            return;
        }
        StandInServer.notifyPaid(url, order);
    }

    /** The value of name="value" in an order string, null when it has none. */
    private static String field(String orderInfo, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        return matcher.find() ? matcher.group(1) : null;
    }
}
