package com.vivo.sdkplugin.payment.model;

/** {@link PayInfo} under the name part 002's parsers use. */
public class PayChannelResult extends PayInfo {
}
