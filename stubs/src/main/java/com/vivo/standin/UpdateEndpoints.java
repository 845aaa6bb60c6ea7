package com.vivo.standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in server endpoint of the update service (which can't be had here): the query that the
 * maker's upgrade libraries (stand-ins in com.vivo.upgrade and com.vivo.upgradelibrary) and
 * GetAppVersionManager send, with the package as appName and the installed verCode. The server
 * answers the newest version offered for that package when it is newer than verCode (with its
 * level, description, size and download address, where nothing is served); otherwise level "0"
 * and the asked verCode: no update.
 */
public final class UpdateEndpoints implements StandInServer.Endpoints {
    private static final Map<String, JSONObject> OFFERS = new HashMap<String, JSONObject>();

    /** Offers a version of a package; level is the update's level as the update service gives it. */
    public static void offer(String pkg, int vercode, String version, String level, long size) throws Exception {
        synchronized (OFFERS) {
            OFFERS.put(pkg, new JSONObject().put("stat", 200).put("vercode", String.valueOf(vercode))
                    .put("version", version).put("level", level).put("description", version).put("size", size)
                    .put("durl", "http://update.example/upapk/apk/" + pkg + "-" + vercode + ".apk"));
        }
    }

    /** Withdraws the offer of a package: the server answers no update for it again. */
    public static void withdraw(String pkg) {
        synchronized (OFFERS) {
            OFFERS.remove(pkg);
        }
    }

    @Override
    public void register() {
        StandInServer.handle("/upapk/apk/query", request -> {
            String verCode = request.params.get("verCode");
            synchronized (OFFERS) {
                JSONObject offer = OFFERS.get(request.params.get("appName"));
                if (offer != null && offer.getInt("vercode") > Integer.parseInt(verCode)) {
                    return offer.toString();
                }
            }
            return new JSONObject().put("stat", 200).put("vercode", verCode).put("version", "")
                    .put("level", "0").put("description", "").put("size", 0).toString();
        });
    }
}
