package com.belvitro.iqoo.payment.network;

/**
 * A proxy that {@link HttpTransportAgent} sends through, as UtilTool.detectNetworkProxy finds it: type 2 is an HTTP
 * proxy at address:port.
 */
public class ProxyConfig {

	public static final int TYPE_HTTP = 2;

	private final int type;
	private String address;
	private int port;

	public ProxyConfig(int type) {
		this.type = type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPort(int port) {
		this.port = port;
	}

	java.net.Proxy toProxy() {
		if (type != TYPE_HTTP || address == null) {
			return java.net.Proxy.NO_PROXY;
		}
		return new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress(address, port));
	}
}
