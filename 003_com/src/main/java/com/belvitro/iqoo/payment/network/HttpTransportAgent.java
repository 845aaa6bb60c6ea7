package com.belvitro.iqoo.payment.network;

import android.util.Log;

import com.vivo.sdkplugin.net.ServerSetting;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A synchronous request to a payment server: the body sent (none, form pairs, or a string), the body answered.
 * A request that fails, or that the server answers with a status other than 200, returns null. The URL goes
 * through ServerSetting; with a {@link ProxyConfig} it goes through that proxy.
 * All callers pass null and false for the 3rd to 5th arguments, and nothing shows what else they would do.
 */
public class HttpTransportAgent {

	private static final String TAG = "HttpTransportAgent";
	private static final int TIMEOUT_MS = 10000;

	private final String url;
	private final String charset;
	private final ProxyConfig proxyConfig;

	public HttpTransportAgent(String url, String charset, Object unused, boolean unused1, boolean unused2,
			ProxyConfig proxyConfig) {
		this.url = url;
		this.charset = charset;
		this.proxyConfig = proxyConfig;
	}

	/** Sends the pairs as a form; none sends a GET. */
	public String sendRequest(NameValuePair... values) {
		byte[] body = values == null || values.length == 0 ? null
				: URLEncodedUtils.format(Arrays.asList(values), charset).getBytes(Charset.forName(charset));
		return toText(send(body, "application/x-www-form-urlencoded; charset=" + charset));
	}

	/** Sends the string (for example JSON) as the body. */
	public String sendRequest(String content) {
		return toText(send(content == null ? null : content.getBytes(Charset.forName(charset)),
				"application/json; charset=" + charset));
	}

	/** Sends the bytes as the body, none sends a GET; returns the raw answer. */
	public byte[] sendRequest(byte[] content) {
		return send(content, "application/octet-stream");
	}

	private String toText(byte[] answer) {
		return answer == null ? null : new String(answer, Charset.forName(charset));
	}

	private byte[] send(byte[] body, String contentType) {
		HttpURLConnection connection = null;
		try {
			URL target = new URL(ServerSetting.apply(url));
			connection = (HttpURLConnection) (proxyConfig == null ? target.openConnection()
					: target.openConnection(proxyConfig.toProxy()));
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "server answered " + connection.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "request to " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
