package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;

/**
 * The answer to FreePaySettingsActivity's no-password payment cancellation: its status alone tells
 * whether the server took it.
 */
final class UnsignRequestListener extends PayQueryRequestCallback {
    final FreePaySettingsActivity owner;

    UnsignRequestListener(FreePaySettingsActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
