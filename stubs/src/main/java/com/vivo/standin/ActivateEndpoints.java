package com.vivo.standin;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in server endpoint of the account server's activation check (which can't be had here), as
 * part 002's AccountHelper asks it when the plugin app is not installed: "activate" tells whether
 * the device (imei) was activated before, "forceUpdate" whether the game (p_n) requires the plugin.
 * Both come from what the server was told: devices activated and games that require the plugin.
 * The older SDK's old-user check (/user/isOldUserCheck: its plugin check and one-key screen) and the
 * newer one-key page's device report (/usrlg/union/appInfo) send the same and get the same, with stat 200.
 */
public final class ActivateEndpoints implements StandInServer.Endpoints {
    private static final Set<String> DEVICES = new HashSet<String>();
    private static final Set<String> REQUIRING_GAMES = new HashSet<String>();

    public static void activateDevice(String imei) {
        synchronized (DEVICES) {
            DEVICES.add(imei);
        }
    }

    public static void requirePlugin(String gamePkg) {
        synchronized (REQUIRING_GAMES) {
            REQUIRING_GAMES.add(gamePkg);
        }
    }

    @Override
    public void register() {
        StandInServer.handle("/usrsys/sdk/isactivate", request -> activation(request).toString());
        StandInServer.handle("/user/isOldUserCheck", request -> activation(request).put("stat", 200).toString());
        StandInServer.handle("/usrlg/union/appInfo", request -> activation(request).put("stat", 200).toString());
    }

    private static JSONObject activation(StandInServer.Request request) throws Exception {
        boolean activated;
        boolean required;
        synchronized (DEVICES) {
            activated = DEVICES.contains(request.params.get("imei"));
        }
        synchronized (REQUIRING_GAMES) {
            required = REQUIRING_GAMES.contains(request.params.get("p_n"));
        }
        return new JSONObject().put("activate", activated).put("forceUpdate", required);
    }
}
