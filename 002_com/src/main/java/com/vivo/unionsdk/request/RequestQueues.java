/*
 * Builds Volley requests and adds them to request queues held in a static map. There is one queue
 * per type, each created on first use with VivoHttpStack: type 0 for plain requests, 1 for
 * multipart uploads and 2 for gzip posts. Every request passes through getQueue, so the first
 * request of each type decides the context its queue is built with.
 */
package com.vivo.unionsdk.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

public final class RequestQueues {

    @SuppressLint({"UseSparseArrays"})
    private static HashMap queues = new HashMap();

    public static void request(Context context, String url, HashMap params, DataListener listener, ResponseParser parser) {
        // Method 0 is Volley's GET.
        addRequestToQueue(context, 0, url, params, listener, parser);
    }

    public static void addRequestToQueue(Context context, int method, String url, HashMap params, DataListener listener, ResponseParser parser) {
        EntityRequest entityRequest;
        entityRequest = new EntityRequest(context, method, url, params, listener, parser);
        entityRequest.shouldCache();
        // The url is the tag, so the queue's cancelAll(tag) can cancel requests by url.
        entityRequest.setTag(url);
        // This path passes the application context, unlike the upload and gzip paths.
        getQueue(context.getApplicationContext(), 0).add(entityRequest);
    }

    /** addRequestToQueue under the names some callers use. */
    public static void sendRequest(Context context, int method, String url, HashMap params, DataListener listener, ResponseParser parser) {
        addRequestToQueue(context, method, url, params, listener, parser);
    }

    public static void requestWithMethod(Context context, int method, String url, HashMap params, DataListener listener, ResponseParser parser) {
        addRequestToQueue(context, method, url, params, listener, parser);
    }

    public static void addUploadRequest(Context context, String url, HashMap params, DataListener listener, ResponseParser parser, ArrayList files, ImageUploadConfig uploadConfig) {
        getQueue(context, 1).add(new MultipartRequest(context, url, params, listener, parser, files, uploadConfig));
    }

    public static void postJson(Context context, String url, String body, DataListener listener, ResponseParser parser) {
        getQueue(context, 2).add(new GzipRequest(context, url, body, listener, parser));
    }

    /**
     * Returns the stored queue for the type, or creates and stores one. For example, two postJson
     * calls share the queue made for type 2.
     */
    public static RequestQueue getQueue(Context context, int queueType) {
        RequestQueue queue = (RequestQueue) queues.get(Integer.valueOf(queueType));
        if (queue != null) {
            return queue;
        }
        queue = Volley.newRequestQueue(context, new VivoHttpStack());
        queues.put(Integer.valueOf(queueType), queue);
        return queue;
    }
}
