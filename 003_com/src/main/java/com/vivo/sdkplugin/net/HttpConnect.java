package com.vivo.sdkplugin.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to a server the code names; the answer goes to an {@link HttpResponed}.
 * <ul>
 * <li>{@code connect(url, null, params, method, type, tag, responder)}: method {@link #METHOD_POST} (1) posts the
 * params as a form, {@link #METHOD_GET} (0) sends them in the query. The tag comes back with the answer. No caller or
 * responder shows what the other int (0, 1 or 2) or the nulls would change, so they change nothing.</li>
 * <li>The request runs on the calling thread and the answer comes on it: every caller runs connect() on a worker
 * thread, and every responder only posts a Message to a Handler. cancelConnect() aborts it from another thread; a
 * cancelled request is not answered.</li>
 * <li>connStatus is {@link #CONN_STATUS_OK} (300) when the server answered 200, with its body (an image answer comes
 * as a Bitmap), and {@link #CONN_STATUS_FAILED} (202) when it was not reached or answered another status.</li>
 * <li>General information (on unless set off): imei, model and av, what the callers that set it off send themselves.
 * SDK general information (off unless set on): the package p_n and the SDK's verCode.</li>
 * </ul>
 * The URL goes through {@link ServerSetting}.
 */
public class HttpConnect {

	public static final int CONN_STATUS_OK = 300;
	public static final int CONN_STATUS_FAILED = 202;
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	static final String SDK_VERSION = "apk_2.0.08";
	private static final String TAG = "HttpConnect";

	private final Context context;
	private boolean appendGeneralInformation = true;
	private boolean appendSDKGeneralInformation = false;
	private volatile HttpClient client;
	private volatile HttpRequestBase request;
	private volatile boolean cancelled;

	public HttpConnect(Context context, Object unused1, Object unused2) {
		this.context = context;
	}

	public void setappendGreneralInfomation(boolean append) {
		appendGeneralInformation = append;
	}

	public void setappendSDKGreneralInfomation(boolean append) {
		appendSDKGeneralInformation = append;
	}

	public void connect(String url, Object unused, Map params, int method, int type, Object tag, HttpResponed responder) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (params != null) {
			for (Object o : params.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				values.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			}
		}
		if (appendGeneralInformation) {
			values.putIfAbsent("imei", getImei());
			values.putIfAbsent("model", Build.MODEL);
			values.putIfAbsent("av", String.valueOf(Build.VERSION.SDK_INT));
		}
		if (appendSDKGeneralInformation) {
			values.putIfAbsent("p_n", context.getPackageName());
			values.putIfAbsent("verCode", SDK_VERSION);
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		int connStatus = CONN_STATUS_FAILED;
		String body = null;
		Bitmap bitmap = null;
		try {
			String target = ServerSetting.apply(url);
			if (method == METHOD_POST) {
				HttpPost post = new HttpPost(target);
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				request = post;
			} else {
				String query = URLEncodedUtils.format(pairs, "UTF-8");
				request = new HttpGet(query.length() == 0 ? target : target + (target.indexOf('?') < 0 ? "?" : "&") + query);
			}
			client = BBKSSLSocketFactory.getNewHttpClient();
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				connStatus = CONN_STATUS_OK;
			}
			HttpEntity entity = response.getEntity();
			Header contentType = entity == null ? null : entity.getContentType();
			if (contentType != null && contentType.getValue().startsWith("image/")) {
				byte[] bytes = EntityUtils.toByteArray(entity);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} else if (entity != null) {
				body = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (Exception e) {
			Log.e(TAG, "request to " + url + " failed: " + e);
			connStatus = CONN_STATUS_FAILED;
		}
		if (cancelled) {
			disconnect();
			return;
		}
		if (bitmap != null) {
			responder.respond(this, tag, connStatus, bitmap);
		} else {
			responder.respond(this, tag, connStatus, body);
		}
	}

	/** Aborts the running request from another thread; it is not answered. */
	public void cancelConnect() {
		cancelled = true;
		HttpRequestBase running = request;
		if (running != null) {
			running.abort();
		}
	}

	/** Releases the connection; the responders call it first. */
	public void disconnect() {
		HttpClient used = client;
		if (used != null) {
			used.getConnectionManager().shutdown();
			client = null;
		}
	}

	/** As FunctionUtils.getDeviceIMEI reads it. */
	private String getImei() {
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return TextUtils.isEmpty(imei) || "0".equals(imei) ? "012345678987654" : imei;
	}
}
