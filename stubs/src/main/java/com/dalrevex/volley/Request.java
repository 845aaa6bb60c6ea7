package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley (package com.dalrevex.volley): its Request, handed on
 * to the real Volley (com.android.volley). It turns Volley's response and errors into this
 * package's types, and routes cancel() and getCacheKey() to the short names g() and d().
 */
public abstract class Request extends com.android.volley.Request<Object> {

    public Request(int method, String url, com.android.volley.Response.ErrorListener listener) {
        super(method, url, listener);
    }

    protected abstract Response parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<Object> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        return parseNetworkResponse((NetworkResponse) new n(response)).real;
    }

    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public final void deliverError(com.android.volley.VolleyError error) {
        deliverError((VolleyError) (error instanceof ac ? (ac) error : ac.of(error)));
    }

    /** getCacheKey() */
    public String d() {
        return super.getCacheKey();
    }

    @Override
    public final String getCacheKey() {
        return d();
    }

    /** cancel() */
    public void g() {
        super.cancel();
    }

    @Override
    public final void cancel() {
        g();
    }
}
