package com.belvitro.iqoo.payment.network;

/**
 * The answer of one {@link HttpConnectSDK} request (see com.vivo.sdkplugin.net.HttpResponed).
 */
public interface HttpResponedSDK {

	void respond(HttpConnectSDK connect, Object tag, int connStatus, String body);
}
