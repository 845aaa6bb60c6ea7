package com.vivo.sdkplugin.payment.entity;

/** {@link com.vivo.sdkplugin.payment.model.PayChannel} under the package these parsers name. */
public class PayChannel extends com.vivo.sdkplugin.payment.model.PayChannel {
}
