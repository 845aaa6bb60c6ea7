/*
 * Receives the network reply with the customer-service text and, when it carries any, hands it to
 * the feedback page and marks it as set.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;

/**
 * The customer-service text for UserFeedBackActivity; with none the default text stays.
 */
final class FeedbackSuccessCallback implements ResponseListener {
    final UserFeedBackActivity page;

    FeedbackSuccessCallback(UserFeedBackActivity page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        String info = (String) response.getData();
        // Null or empty data leaves the flag and the page untouched.
        if (!TextUtils.isEmpty(info)) {
            page.serviceInfoSet = true;
            page.setServiceInfo(info);
        }
    }
}
