/*
 * Keeps per-package client records in a static map that register fills and getClient reads, and
 * routes pay results to the game's callbacks held in payCallbacks. The static getters take a
 * Context but use only pkg. An unknown package gets a fresh default Client rather than an error,
 * so lookups answer a null appId, 0 for type and version, and orientation 1. The static methods
 * lock on the class, while answerPay locks on payCallbacks alone.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The per-game facts that a client's registration with the CommandServer stores (appId, game type,
 * SDK version, orientation), and, on the game's side, the pay results the plugin sends back.
 * Game type 0 is a stand-alone (single) game, 1 an online game. {@link AccountStore} is the same
 * class under part 004's name.
 */
public class SdkCore {
    private static final String TAG = "SdkCore";
    private static SdkCore instance;
    /**
     * Keyed by package name, so a second register call for the same package replaces the first
     * record.
     */
    private static final Map<String, Client> clients = new HashMap<String, Client>();

    /** The game's pay callbacks by transaction number, each answered once. */
    public final Map<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    static final class Client {
        String appId;
        int gameType;
        int sdkVersion;
        /** Portrait until the client tells otherwise. */
        int orientation = 1;
    }

    /**
     * Created lazily under the class lock, so concurrent first calls all get one instance.
     */
    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public static synchronized void register(String pkg, String appId, int gameType, int sdkVersion, int orientation) {
        Client client = new Client();
        client.appId = appId;
        client.gameType = gameType;
        client.sdkVersion = sdkVersion;
        client.orientation = orientation;
        clients.put(pkg, client);
    }

    static synchronized Client getClient(String pkg) {
        Client client = clients.get(pkg);
        // The default is not stored, so a later register call still takes effect, and each miss
        // gets a new object.
        return client != null ? client : new Client();
    }

    public static String getAppId(Context context, String pkg) {
        return getClient(pkg).appId;
    }

    public static int getGameType(Context context, String pkg) {
        return getClient(pkg).gameType;
    }

    public static int getSdkVersion(Context context, String pkg) {
        return getClient(pkg).sdkVersion;
    }

    public static int getOrientation(Context context, String pkg) {
        return getClient(pkg).orientation;
    }

    /**
     * getAppType, getClientType and getRechargeMode all return gameType, and getVersionCode
     * returns sdkVersion.
     */
    public static int getAppType(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public static int getClientType(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public static int getVersionCode(Context context, String pkg) {
        return getSdkVersion(context, pkg);
    }

    public static int getRechargeMode(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public void onPaySuccess(String transNo) {
        answerPay(transNo, true, "0");
    }

    public void onPayCancel(String transNo, boolean fromClient) {
        // A cancel always answers false with code "-1", whatever fromClient is.
        answerPay(transNo, false, "-1");
    }

    public void onPayFailed(String transNo, String code) {
        answerPay(transNo, false, code);
    }

    private void answerPay(String transNo, boolean success, String code) {
        VivoPayCallback callback;
        synchronized (payCallbacks) {
            // Removing the entry under the lock means only one result per transaction number
            // reaches a callback; a later result for the same transNo finds null and is only
            // logged.
            callback = payCallbacks.remove(transNo);
        }
        Log2.info(TAG, "pay result, transNo = " + transNo + ", code = " + code + ", callback = " + callback);
        if (callback != null) {
            // Runs after the lock is released, so a slow callback does not hold up other threads
            // that use payCallbacks.
            callback.onVivoPayResult(transNo, success, code);
        }
    }

    /**
     * Only logs; this class keeps no view state to release.
     */
    public void releaseAssistView() {
        Log2.info(TAG, "releaseAssistView");
    }

    public void onAssistSettingsRequest() {
        Log2.info(TAG, "onAssistSettingsRequest");
    }

    public void onCommunityInfoCallback(boolean success, String nickname, String avatar) {
        Log2.info(TAG, "onCommunityInfoCallback, success = " + success + ", nickname = " + nickname);
    }
}
