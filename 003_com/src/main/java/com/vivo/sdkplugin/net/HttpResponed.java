package com.vivo.sdkplugin.net;

import android.graphics.Bitmap;

/**
 * The answer of one {@link HttpConnect} request. connStatus is {@link HttpConnect#CONN_STATUS_OK} (300) with the
 * server's body, or {@link HttpConnect#CONN_STATUS_FAILED} (202) when the server was not reached or refused.
 */
public interface HttpResponed {

	void respond(HttpConnect connect, Object tag, int connStatus, String body);

	/** An answer that is an image. */
	void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap);
}
