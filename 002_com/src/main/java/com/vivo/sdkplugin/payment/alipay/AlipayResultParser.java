package com.vivo.sdkplugin.payment.alipay;

/**
 * Reads the status out of the Alipay SDK's result string, resultStatus={..};memo={..};result={..}.
 * Without the field the status is "".
 */
public final class AlipayResultParser {
    private final String resultStatus;

    public AlipayResultParser(String result) {
        int start = result == null ? -1 : result.indexOf("resultStatus={");
        int end = start < 0 ? -1 : result.indexOf('}', start);
        this.resultStatus = end < 0 ? "" : result.substring(start + "resultStatus={".length(), end);
    }

    public final String getResultStatus() {
        return this.resultStatus;
    }
}
