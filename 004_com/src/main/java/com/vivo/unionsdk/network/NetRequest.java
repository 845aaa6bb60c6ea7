/*
 * Sends network requests on the shared queues from RequestQueues and reports each outcome to a
 * ResponseListener. Every params-based entry point ends in request, which copies the params, drops
 * null values and queues an EntityRequest on queue type 0. requestWithBody and uploadFiles go
 * straight to RequestQueues, and their outcome reaches the listener through toDataListener, which
 * turns DataListener callbacks into ResponseListener ones.
 */
package com.vivo.unionsdk.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestQueues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends this package's requests on the program's request queues (RequestQueues): an EntityRequest
 * for params (method 0 GET, 1 POST), and the request layer's gzip and upload requests for a body
 * or files, whose outcome reaches the ResponseListener as for the others.
 */
public final class NetRequest {

    public static void request(Context context, int method, String url, Map params, ResponseListener listener, ResponseParser parser) {
        // The caller's map is copied, so removing null values below never changes it; params must
        // not be null, since copying needs a map to copy.
        HashMap map = new HashMap(params);
        // a key the caller put with a null value (a param it did not have) is not sent
        map.values().removeAll(java.util.Collections.singleton(null));
        // The queue is fetched with the application context, not the context passed in, and type 0
        // is the queue every params-based call here uses.
        createQueue(context.getApplicationContext(), 0).add(new EntityRequest(context, method, url, map, listener, parser));
    }

    public static void request(Context context, String url, Map params, ResponseListener listener, ResponseParser parser) {
        // With no method given, 0 is used, so these overloads and sendRequest without a method all
        // send GET.
        request(context, 0, url, params, listener, parser);
    }

    /** request under the names some callers use. */
    public static void sendRequest(Context context, int method, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        request(context, method, url, params, listener, parser);
    }

    public static void sendRequest(Context context, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        request(context, 0, url, params, listener, parser);
    }

    public static void send(Context context, int method, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        request(context, method, url, params, listener, parser);
    }

    public static void requestWithMethod(Context context, int method, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        request(context, method, url, params, listener, parser);
    }

    public static void requestWithType(Context context, int method, String url, Map params, ResponseListener listener, ResponseParser parser) {
        // Copying here only turns any Map into a HashMap; request copies it again before dropping
        // nulls.
        request(context, method, url, new HashMap(params), listener, parser);
    }

    public static void startRequest(Context context, int method, String url, HashMap params, ResponseListener listener, ResponseParser parser) {
        request(context, method, url, params, listener, parser);
    }

    public static void requestWithBody(Context context, String url, String body, ResponseListener listener, ResponseParser parser) {
        RequestQueues.postJson(context, url, body, toDataListener(listener), parser);
    }

    public static void uploadFiles(Context context, String url, HashMap params, ResponseListener listener, ResponseParser parser, ArrayList files, UploadFileParam param) {
        RequestQueues.addUploadRequest(context, url, params, toDataListener(listener), parser, files, param);
    }

    public static RequestQueue createQueue(Context context, int queueType) {
        return RequestQueues.getQueue(context, queueType);
    }

    private static DataListener toDataListener(final ResponseListener listener) {
        // A null listener gives a null DataListener, so RequestQueues gets no callback at all
        // rather than one that does nothing.
        return listener == null ? null : new DataListener() {
            @Override
            public void onSuccess(LoadResult result) {
                // The cast holds only if the parser returned an EntityResponse, which this
                // package's ResponseParser.parse does.
                listener.onResponse((EntityResponse) result);
            }

            @Override
            public void onError(RequestError error) {
                // The request layer's error is wrapped so the listener reads code and message
                // through ResponseResult, as it does for EntityRequest failures.
                listener.onError(new ResponseResult(error));
            }
        };
    }
}
