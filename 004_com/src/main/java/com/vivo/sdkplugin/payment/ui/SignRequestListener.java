package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;

/**
 * The answer to FreePaySettingsActivity's no-password payment sign-up: its status alone tells
 * whether the server took it.
 */
final class SignRequestListener extends PayQueryRequestCallback {
    final FreePaySettingsActivity owner;

    SignRequestListener(FreePaySettingsActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
