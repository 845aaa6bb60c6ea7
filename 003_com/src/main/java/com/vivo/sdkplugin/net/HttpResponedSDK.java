package com.vivo.sdkplugin.net;

/**
 * The answer of one {@link HttpConnectSDK} request, as {@link HttpResponed} gives it.
 */
public interface HttpResponedSDK {

	void respond(HttpConnectSDK connect, Object tag, int connStatus, String body);
}
