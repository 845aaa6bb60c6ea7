package com.vivo.standin;

import com.android.volley.RequestQueue;
import com.vivo.unionsdk.request.RequestQueues;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric drops what is queued on the main looper when a test ends, so an answer that arrives as a test ends
 * never reaches Volley's delivery. Volley then keeps every later request to that URL waiting for the lost one, for
 * the rest of the JVM (the program's queues outlive the test). Before each test this lets go of the requests that
 * earlier tests left waiting in the program's queues, and cancels those still in flight: an answer that came later
 * would reach listeners holding an earlier test's app, even while Robolectric sets up the next one (a token
 * exchange answered then threw a NullPointerException from that app). Registered in META-INF/services.
 */
public final class StaleRequestsRelease implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field queues = RequestQueues.class.getDeclaredField("queues");
            Field waiting = RequestQueue.class.getDeclaredField("mWaitingRequests");
            queues.setAccessible(true);
            waiting.setAccessible(true);
            for (Object queue : ((Map) queues.get(null)).values()) {
                ((RequestQueue) queue).cancelAll(request -> true);
                Map waitingRequests = (Map) waiting.get(queue);
                synchronized (waitingRequests) {
                    waitingRequests.clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
