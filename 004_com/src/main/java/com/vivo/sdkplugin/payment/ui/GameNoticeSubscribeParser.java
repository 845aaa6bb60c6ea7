package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;

/**
 * The answer to PayResultView's game notice subscription: its status alone tells whether the
 * server took it.
 */
final class GameNoticeSubscribeParser extends PayQueryRequestCallback {
    final PayResultView owner;

    GameNoticeSubscribeParser(PayResultView owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
