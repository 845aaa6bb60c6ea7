package com.vivo.standin;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** For tests whose requests go to the stand-in server. */
public final class StandInRequests {

    /** Idles the main looper, where Volley delivers, until done holds or 30 s have passed (machines may be loaded). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper's clock on at twice real time (for pages that wait or poll) until done or 30 s have passed. */
    public static void runClockUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The account logs in by its password as the newer login does, and is the game's (pkg) account; returns it. */
    public static UserInfo logIn(Context context, String pkg, String name, String password) throws InterruptedException {
        UserInfo login = new UserInfo();
        login.setUserName(name);
        login.setPassword(password);
        UserInfo[] loggedIn = new UserInfo[1];
        AccountUtils.login2(context, pkg, login, null, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                loggedIn[0] = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, true);
        idleUntil(() -> loggedIn[0] != null);
        AccountManager2.getInstance().updateAccountAndLogin(pkg, loggedIn[0]);
        return loggedIn[0];
    }

    /** Points the server setting at a local port that nothing listens on; start() points it back. */
    public static void pointAtClosedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
    }
}
