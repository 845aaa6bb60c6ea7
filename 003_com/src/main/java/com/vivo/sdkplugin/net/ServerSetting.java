package com.vivo.sdkplugin.net;

/**
 * The one server setting: the system property {@code sdkplugin.server} (e.g. {@code http://127.0.0.1:40123}).
 * When it is set, every URL a request is sent to gets its scheme, host and port replaced by it; unset, URLs
 * stay as the code names them. Every request layer calls {@link #apply(String)} where it sends.
 */
public final class ServerSetting {

	public static final String PROPERTY = "sdkplugin.server";

	private ServerSetting() {
	}

	public static String apply(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = url.length();
		for (int i = start + 3; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				end = i;
				break;
			}
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(end);
	}
}
