package com.vivo.sdkplugin.payment.entity;

/** {@link com.vivo.sdkplugin.payment.data.WeixinPayParams} under the package part 002's parsers name. */
public class WeixinPayParams extends com.vivo.sdkplugin.payment.data.WeixinPayParams {
}
