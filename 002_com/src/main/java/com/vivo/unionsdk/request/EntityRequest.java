package com.vivo.unionsdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalrevex.volley.aa;
import com.dalrevex.volley.ab;
import com.dalrevex.volley.ac;
import com.dalrevex.volley.p;
import com.dalrevex.volley.r;
import com.dalrevex.volley.v;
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
public class EntityRequest extends r {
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
        a(new com.dalrevex.volley.f(10000, 0, 1.0f));
        // Copied so the sign entry added in k() never lands in the caller's map.
        this.params = new HashMap();
        if (requestParams != null) {
            this.params.putAll(requestParams);
        }
        // A non-empty "s" param from the caller marks the request as already signed. c() and k()
        // then add no signature of their own.
        this.hasSignature = !TextUtils.isEmpty((CharSequence) this.params.get("s"));
    }

    /**
     * Maps the failure onto a RequestError type, logs it and passes it to the listener. Nothing is
     * reported once g() has cleared the listener.
     */
    @Override
    public final void b(ac volleyError) {
        if (this.listener != null) {
            RequestError requestError;
            if ((volleyError instanceof com.dalrevex.volley.m) || (volleyError instanceof ab)) {
                requestError = new RequestError(0);
            } else if (volleyError instanceof p) {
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
            } else if (volleyError instanceof aa) {
                requestError = new RequestError(2);
            } else {
                requestError = new RequestError(-1);
            }
            // With DEBUG on, the logged url is the full signed one from c().
            String url = Log2.DEBUG ? c() : super.c();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(new StringBuilder("Request Error: ").append(url).append("\n").toString());
            if (volleyError.a != null) {
                stringBuilder.append(new StringBuilder("Http Response Code: ").append(volleyError.a.a).append("\n").toString());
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
                    Toast.makeText(this.appContext, responseMessage, 1).show();
                }
                responseMessage = reportedError.getResponseData();
                TextUtils.isEmpty(responseMessage);
            }
            this.listener.onError(requestError);
        }
    }

    @Override
    protected final v a(com.dalrevex.volley.n response) {
        try {
            String str = new String(response.b, com.dalrevex.volley.toolbox.i.a(response.c, "utf-8"));
            // A missing parser and a null parse result both end as the "Parsed Entity is null!"
            // error.
            LoadResult result = this.parser != null ? this.parser.parseResponse(str) : null;
            if (result != null) {
                result.setExtras(response.d);
                return v.a(result, com.dalrevex.volley.toolbox.i.a(response));
            }
            return v.a(new p("Parsed Entity is null!"));
        } catch (UnsupportedEncodingException e) {
            return v.a(new p(e));
        } catch (RequestException e) {
            // RequestException is passed on unwrapped so b() can read its RequestError. Every
            // other exception is wrapped.
            return v.a(e);
        } catch (Exception e) {
            return v.a(new p(e));
        }
    }

    @Override
    protected final void b(Object obj) {
        LoadResult loadResult = (LoadResult) obj;
        if (Log2.DEBUG) {
            Log2.debug("EntityRequest", new StringBuilder("Request Success: ").append(super.c()).append("\n").toString());
        }
        if (this.listener != null) {
            this.listener.onSuccess(loadResult);
        }
    }

    @Override
    public Map i() {
        Map headers = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        return headers;
    }

    @Override
    public final void g() {
        super.g();
        // After g() the listener is dropped, so neither success nor error is reported.
        this.listener = null;
    }

    @Override
    public final String c() {
        // Built once and then cached. Params changed after the first call are not reflected.
        if (TextUtils.isEmpty(this.cachedUrl)) {
            String url = super.c();
            // When a() returns 1 or the params are already signed, the url is returned as given.
            if (!(a() == 1 || this.hasSignature)) {
                // GET requests carry the params and their signature in the url
                url = UrlUtils.appendParams(url, this.params);
                // The signature covers the url with all params and is appended last.
                String signature = Wave.a(url);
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
    public final String d() {
        // Returns the parent's url, without the params and signature that c() adds.
        return super.c();
    }

    @Override
    protected final Map k() {
        String url = super.c();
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
        return this.params;
    }
}
