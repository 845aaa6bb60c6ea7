/*
 * Exposes the parent transport agent under this package, passing the URL, charset, proxy settings
 * and the three other arguments straight to its constructor.
 */
package com.evmerel.payment.network;

/**
 * The evmerel payment's name for com.belvitro.iqoo.payment.network.HttpTransportAgent.
 */
public class HttpTransportAgent extends com.belvitro.iqoo.payment.network.HttpTransportAgent {

	public HttpTransportAgent(String url, String charset, Object unused, boolean unused1, boolean unused2,
			ProxyConfig proxyConfig) {
		super(url, charset, unused, unused1, unused2, proxyConfig);
	}
}
