package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Compile-time stand-in for the platform's AndroidHttpClient, which android-all 35 lacks. Only
 * Volley's branch for API levels below 9 names it, and that branch never runs here.
 */
public abstract class AndroidHttpClient implements HttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("AndroidHttpClient is not part of API 35");
    }
}
