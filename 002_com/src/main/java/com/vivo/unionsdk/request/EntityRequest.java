package com.vivo.unionsdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.vivo.md5.Wave;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends params either appended to the url with a signature or as a signed form map. The response
 * goes through a ResponseParser and then to a DataListener.
 */
public class EntityRequest extends Request {
    protected HashMap params;
    protected Context appContext;
    private String cachedUrl;
    private boolean hasSignature = false;
    private DataListener listener;
    private ResponseParser parser;

    public EntityRequest(Context context, int method, String url, HashMap requestParams, DataListener dataListener, ResponseParser responseParser) {
        super(method, url, null);
        this.appContext = context.getApplicationContext();
        this.listener = dataListener;
        this.parser = responseParser;
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        // Copied so the sign entry added in getParams() never lands in the caller's map.
        this.params = new HashMap();
        if (requestParams != null) {
            this.params.putAll(requestParams);
        }
        // A non-empty "s" param from the caller marks the request as already signed. getUrl() and
        // getParams() then add no signature of their own.
        this.hasSignature = !TextUtils.isEmpty((CharSequence) this.params.get("s"));
    }

    /**
     * Maps the failure onto a RequestError type, logs it and passes it to the listener. Nothing is
     * reported once cancel() has cleared the listener.
     */
    @Override
    public final void deliverError(VolleyError volleyError) {
        if (this.listener != null) {
            RequestError requestError;
            if ((volleyError instanceof NetworkError) || (volleyError instanceof TimeoutError)) {
                requestError = new RequestError(0);
            } else if (volleyError instanceof ParseError) {
                // Keeps the RequestError built by ResponseParser, so its server code and message
                // reach the listener.
                if (volleyError instanceof RequestException) {
                    RequestError error = ((RequestException) volleyError).getError();
                    if (error == null) {
                        error = new RequestError(1);
                    }
                    requestError = error;
                } else {
                    requestError = new RequestError(1);
                }
            } else if (volleyError instanceof ServerError) {
                requestError = new RequestError(2);
            } else {
                requestError = new RequestError(-1);
            }
            // With DEBUG on, the logged url is the full signed one from getUrl().
            String url = Log2.DEBUG ? getUrl() : super.getUrl();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(new StringBuilder("Request Error: ").append(url).append("\n").toString());
            if (volleyError.networkResponse != null) {
                stringBuilder.append(new StringBuilder("Http Response Code: ").append(volleyError.networkResponse.statusCode).append("\n").toString());
            }
            int serverErrorCode = requestError.getServerErrorCode();
            Object obj = serverErrorCode < 0 ? "invalide" : Integer.valueOf(serverErrorCode);
            stringBuilder.append(new StringBuilder("Server Error Code: ").append(obj).append(", Server Error Msg: ").append(requestError.getServerErrorMsg()).append("\n").toString());
            String message = volleyError.getMessage();
            obj = Log2.getStackTraceString(volleyError.getCause());
            stringBuilder.append(new StringBuilder("Error Message: ").append(message).append("\n").append((String) obj).append("\n").toString());
            Log2.error("EntityRequest", new StringBuilder("\n").append(stringBuilder).toString());
            RequestError reportedError = requestError;
            if (reportedError != null) {
                String responseMessage = reportedError.getResponseMessage();
                if (!TextUtils.isEmpty(responseMessage)) {
                    // A non-empty response message is shown as a long toast before the listener is
                    // called.
                    Toast.makeText(this.appContext, responseMessage, Toast.LENGTH_LONG).show();
                }
                responseMessage = reportedError.getResponseData();
                TextUtils.isEmpty(responseMessage);
            }
            this.listener.onError(requestError);
        }
    }

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        try {
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A missing parser and a null parse result both end as the "Parsed Entity is null!"
            // error.
            LoadResult result = this.parser != null ? this.parser.parseResponse(str) : null;
            if (result != null) {
                result.setExtras(response.headers);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.error(new ParseError(new VolleyError("Parsed Entity is null!")));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RequestException e) {
            // RequestException is passed on unwrapped so deliverError() can read its RequestError. Every
            // other exception is wrapped.
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected final void deliverResponse(Object obj) {
        LoadResult loadResult = (LoadResult) obj;
        if (Log2.DEBUG) {
            Log2.debug("EntityRequest", new StringBuilder("Request Success: ").append(super.getUrl()).append("\n").toString());
        }
        if (this.listener != null) {
            this.listener.onSuccess(loadResult);
        }
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        return headers;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // After cancel() the listener is dropped, so neither success nor error is reported.
        this.listener = null;
    }

    @Override
    public final String getUrl() {
        // Built once and then cached. Params changed after the first call are not reflected.
        if (TextUtils.isEmpty(this.cachedUrl)) {
            String url = super.getUrl();
            // When getMethod() returns 1 (POST) or the params are already signed, the url is
            // returned as given.
            if (!(getMethod() == 1 || this.hasSignature)) {
                // GET requests carry the params and their signature in the url
                url = UrlUtils.appendParams(url, this.params);
                // The signature covers the url with all params and is appended last.
                String signature = Wave.sign(url);
                if (!(TextUtils.isEmpty("s") || TextUtils.isEmpty(signature))) {
                    url = url + "&" + "s" + "=" + signature;
                }
                Log2.debug("EntityRequest", new StringBuilder("EntityRequest, get url = ").append(url).toString());
            }
            this.cachedUrl = url;
        }
        return this.cachedUrl;
    }

    @Override
    public final String getCacheKey() {
        // Returns the parent's url, without the params and signature that getUrl() adds.
        return super.getUrl();
    }

    @Override
    protected final Map getParams() {
        String url = super.getUrl();
        // The sign entry is added only when createSignParam returns both a key and a value.
        if (!this.hasSignature) {
            String[] signParam = UrlUtils.createSignParam(this.params);
            String key = signParam[0];
            String value = signParam[1];
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                this.params.put(key, value);
            }
        }
        if (Log2.DEBUG) {
            Log2.debug("EntityRequest", new StringBuilder("EntityRequest, post url = ").append(UrlUtils.appendParams(url, this.params)).toString());
        }
        // A param put with a null value (one the caller did not have) is not sent.
        HashMap sent = new HashMap(this.params);
        sent.values().removeAll(java.util.Collections.singleton(null));
        return sent;
    }
}
