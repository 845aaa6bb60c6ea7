package com.evmerel.payment.network;

/**
 * The evmerel payment's name for com.belvitro.iqoo.payment.network.ProxyConfig.
 */
public class ProxyConfig extends com.belvitro.iqoo.payment.network.ProxyConfig {

	public ProxyConfig(int type) {
		super(type);
	}
}
