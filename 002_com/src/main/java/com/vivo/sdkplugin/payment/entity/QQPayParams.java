package com.vivo.sdkplugin.payment.entity;

/** {@link com.vivo.sdkplugin.payment.data.QQPayParams} under the package part 002's parsers name. */
public class QQPayParams extends com.vivo.sdkplugin.payment.data.QQPayParams {
}
