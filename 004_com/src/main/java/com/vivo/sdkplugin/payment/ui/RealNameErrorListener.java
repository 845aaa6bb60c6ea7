package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;

/**
 * The answer to the real-name submission: its status alone tells whether the server accepted the
 * name and ID; a refusal carries the server's message to RealNameAuthListener.
 */
final class RealNameErrorListener extends PayQueryRequestCallback {
    final RealNameSubmitClickListener owner;

    RealNameErrorListener(RealNameSubmitClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
