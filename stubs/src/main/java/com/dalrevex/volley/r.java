package com.dalrevex.volley;

import com.android.volley.AuthFailureError;

import java.util.Map;

/**
 * Stand-in for the program's copy of Volley: Request under its short name and short member
 * names, each handed on to the real Volley's member it stands for.
 */
public abstract class r extends Request {

    public r(int method, String url, com.android.volley.Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /** setRetryPolicy() */
    public final void a(f policy) {
        setRetryPolicy(policy);
    }

    /** setTag() */
    public final void a(Object tag) {
        setTag(tag);
    }

    /** getMethod() */
    public final int a() {
        return getMethod();
    }

    /** getUrl() */
    public String c() {
        return super.getUrl();
    }

    @Override
    public final String getUrl() {
        return c();
    }

    /** getHeaders() */
    public Map i() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Map getHeaders() {
        return i();
    }

    /** getParams() */
    protected Map k() {
        try {
            return super.getParams();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    /** The params less those put with a null value (a param the caller did not have), which are not sent. */
    @Override
    protected final Map getParams() {
        Map params = k();
        if (params != null && params.containsValue(null)) {
            params = new java.util.HashMap(params);
            params.values().removeAll(java.util.Collections.singleton(null));
        }
        return params;
    }

    /** getBodyContentType() */
    public String l() {
        return super.getBodyContentType();
    }

    @Override
    public final String getBodyContentType() {
        return l();
    }

    /** getBody() */
    public byte[] m() {
        try {
            return super.getBody();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final byte[] getBody() {
        return m();
    }

    /** By its place among the short names, shouldCache(). */
    public final boolean n() {
        return shouldCache();
    }

    /** deliverError() */
    public void b(ac error) {
        super.deliverError(error);
    }

    @Override
    public final void deliverError(VolleyError error) {
        b((ac) error);
    }

    /** parseNetworkResponse() */
    protected abstract v a(n response);

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        return a((n) response);
    }

    /** deliverResponse() */
    protected abstract void b(Object response);

    @Override
    protected final void deliverResponse(Object response) {
        b(response);
    }
}
