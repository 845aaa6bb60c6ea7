/*
 * Volley request that parses a JSON body through a ResponseParser into an EntityResponse and hands
 * it, or a ResponseResult error, to a ResponseListener. Non-POST requests carry their params and
 * signature in the URL that getUrl builds lazily and caches. POST requests (method 1) carry them
 * in the body that getParams returns. A caller-supplied non-empty "s" param marks the request as
 * already signed, which skips both signing paths. cancel drops the listener, so neither delivery
 * method calls back afterwards.
 */
package com.vivo.unionsdk.network;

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
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.Wave;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class EntityRequest extends Request {
    protected Context context;
    protected HashMap params;
    private ResponseParser parser;
    private ResponseListener listener;
    private String url;
    /**
     * Set only in the constructor, when the caller's params already hold a non-empty "s".
     */
    private boolean signed = false;

    public EntityRequest(Context context, int method, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        super(method, url, null);
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.parser = parser;
        // 10000 ms timeout, 0 retries and backoff multiplier 1.0, so a timeout fails at once.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        // Params are copied into a map of our own, so the signing steps below add to this copy
        // rather than the caller's map.
        this.params = new HashMap();
        if (params != null) {
            this.params.putAll(params);
        }
        if (!TextUtils.isEmpty((CharSequence) this.params.get("s"))) {
            this.signed = true;
        }
    }

    @Override
    public final void deliverError(VolleyError error) {
        if (this.listener != null) {
            ResponseResult rr;
            // A ResultException keeps its own result only when it is also a ParseError. It falls back to
            // code 1 when it carries none. Unmatched errors get -1.
            if ((error instanceof NetworkError) || (error instanceof TimeoutError)) {
                rr = new ResponseResult(0);
            } else if (error instanceof ParseError) {
                if (error instanceof ResultException) {
                    rr = ((ResultException) error).getResult();
                    if (rr == null) {
                        rr = new ResponseResult(1);
                    }
                } else {
                    rr = new ResponseResult(1);
                }
            } else if (error instanceof ServerError) {
                rr = new ResponseResult(2);
            } else {
                rr = new ResponseResult(-1);
            }
            StringBuilder builder = new StringBuilder();
            // The full signed URL is logged only when debug logging is on; otherwise only the base
            // URL appears.
            builder.append("Request Error: ").append(LogUtil.debugEnabled ? getUrl() : super.getUrl()).append("\n");
            if (error.networkResponse != null) {
                builder.append("Http Response Code: ").append(error.networkResponse.statusCode).append("\n");
            }
            int code = rr.getCode();
            // A negative code, such as the -1 fallback, is logged as "invalide" instead of its
            // number.
            builder.append("Server Error Code: ").append(code < 0 ? "invalide" : (Object) Integer.valueOf(code))
                    .append(", Server Error Msg: ").append(rr.getMessage()).append("\n");
            String message = error.getMessage();
            String stackTrace = LogUtil.getStackTrace(error.getCause());
            builder.append("Error Message: ").append(message).append("\n").append(stackTrace).append("\n");
            LogUtil.error("EntityRequest", "\n" + builder);
            String toast = rr.getToast();
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(this.context, toast, Toast.LENGTH_LONG).show();
            }
            TextUtils.isEmpty(rr.getDetail());
            this.listener.onError(rr);
        }
    }

    @Override
    public final String getCacheKey() {
        // The base URL, without the appended params or signature, so the cache key stays the same
        // whatever the params are.
        return super.getUrl();
    }

    @Override
    public final void cancel() {
        super.cancel();
        this.listener = null;
    }

    @Override
    public final String getUrl() {
        // Built once and cached in the field; later calls return the same string.
        if (TextUtils.isEmpty(this.url)) {
            this.url = super.getUrl();
            if (!(getMethod() == 1 || this.signed)) {
                this.url = UrlParamUtils.appendParams(this.url, this.params);
                // append the signature as the "s" query parameter
                String signKey = "s";
                // The signature is computed over the URL after the params are appended, so it
                // covers them too.
                String sign = Wave.sign(this.url);
                if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(sign)) {
                    this.url = this.url + "&" + signKey + "=" + sign;
                }
                LogUtil.debug("EntityRequest", "EntityRequest, get url = " + this.url);
            }
        }
        return this.url;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        new StringBuilder();
        return headers;
    }

    @Override
    protected final Map getParams() {
        String url = super.getUrl();
        // For POST, the sign key and value from buildSignArgs are put into the params map. A
        // repeated call writes the same key again, overwriting rather than duplicating it.
        if (!this.signed) {
            String[] signParams = UrlParamUtils.buildSignArgs(this.params);
            String key = signParams[0];
            String value = signParams[1];
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.params.put(key, value);
            }
        }
        if (LogUtil.debugEnabled) {
            LogUtil.debug("EntityRequest", "EntityRequest, post url = " + UrlParamUtils.appendParams(url, this.params));
        }
        return this.params;
    }

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the response headers and falls back to utf-8 when none
            // is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            EntityResponse next = this.parser != null ? this.parser.parse(json) : null;
            if (next != null) {
                next.setHeaders(response.headers);
                return Response.success(next, HttpHeaderParser.parseCacheHeaders(response));
            }
            // A missing parser, or a parser that returns null, is reported as a ParseError.
            return Response.error(new ParseError(new VolleyError("Parsed Entity is null!")));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e2) {
            return Response.error(new ParseError(e2));
        } catch (ResultException e3) {
            return Response.error(e3);
        } catch (Exception e4) {
            return Response.error(new ParseError(e4));
        }
    }

    @Override
    protected final void deliverResponse(Object response) {
        EntityResponse resp = (EntityResponse) response;
        if (LogUtil.debugEnabled) {
            LogUtil.debug("EntityRequest", "Request Success: " + super.getUrl() + "\n");
        }
        // Null after cancel, so a response that arrives late is dropped silently.
        if (this.listener != null) {
            this.listener.onResponse(resp);
        }
    }
}
