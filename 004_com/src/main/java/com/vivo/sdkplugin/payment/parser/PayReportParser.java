package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

/** {@link PayQueryRequestCallback} under the name the result report and the password check use. */
public final class PayReportParser extends PayQueryRequestCallback {

    public PayReportParser(Context context) {
        super(context);
    }
}
