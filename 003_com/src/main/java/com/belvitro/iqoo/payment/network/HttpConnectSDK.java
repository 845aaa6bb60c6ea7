/*
 * Adapts the plugin's HttpConnectSDK to this package's responder type, passing the constructor
 * arguments straight through.
 */
package com.belvitro.iqoo.payment.network;

import android.content.Context;

import java.util.Map;

/**
 * The payment side's name for com.vivo.sdkplugin.net.HttpConnectSDK, answering to this package's
 * {@link HttpResponedSDK}.
 */
public class HttpConnectSDK extends com.vivo.sdkplugin.net.HttpConnectSDK {

	public HttpConnectSDK(Context context, Object unused1, Object unused2) {
		super(context, unused1, unused2);
	}

	public void connect(String url, Map params, int method, int type, Object tag, HttpResponedSDK responder) {
		// The lambda reports this object instead of the base connection, keeping the tag, status
		// and body as delivered.
		connect(url, params, method, type, tag,
				(com.vivo.sdkplugin.net.HttpResponedSDK) (connect, answerTag, connStatus, body) -> responder.respond(this,
						answerTag, connStatus, body));
	}
}
