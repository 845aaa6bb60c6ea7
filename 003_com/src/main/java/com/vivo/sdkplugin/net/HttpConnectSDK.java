package com.vivo.sdkplugin.net;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

/**
 * {@link HttpConnect} for the SDK's reports: the callers put every parameter in themselves, so no general
 * information is appended, and the answer goes to an {@link HttpResponedSDK}.
 */
public class HttpConnectSDK extends HttpConnect {

	public HttpConnectSDK(Context context, Object unused1, Object unused2) {
		super(context, unused1, unused2);
		setappendGreneralInfomation(false);
	}

	public void connect(String url, Map params, int method, int type, Object tag, final HttpResponedSDK responder) {
		connect(url, null, params, method, type, tag, new HttpResponed() {
			@Override
			public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
				responder.respond(HttpConnectSDK.this, tag, connStatus, body);
			}

			@Override
			public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
				connect.disconnect();
			}
		});
	}
}
