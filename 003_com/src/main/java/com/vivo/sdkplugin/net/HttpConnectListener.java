package com.vivo.sdkplugin.net;

import android.graphics.Bitmap;

/**
 * The same answer as {@link HttpResponed}, told as {@code OnConnectFinish(connStatus, body)}.
 */
public interface HttpConnectListener extends HttpResponed {

	void OnConnectFinish(int connStatus, String body);

	@Override
	default void respond(HttpConnect connect, Object tag, int connStatus, String body) {
		connect.disconnect();
		OnConnectFinish(connStatus, body);
	}

	@Override
	default void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
	}
}
