package com.vivo.standin;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** For tests whose requests go to the stand-in server. */
public final class StandInRequests {

    /** Idles the main looper, where Volley delivers, until done holds or 10 s have passed. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Points the server setting at a local port that nothing listens on; start() points it back. */
    public static void pointAtClosedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
    }
}
