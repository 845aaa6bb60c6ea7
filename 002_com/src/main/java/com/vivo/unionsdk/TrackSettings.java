package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The track settings inside a game: the plugin app's {@link SdkPrefs} sends them to the game's SDK,
 * which keeps them in a preferences file of the same name and keys.
 */
public final class TrackSettings {

    private static TrackSettings instance;
    private final SharedPreferences prefs;

    private TrackSettings(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("prefs_vivounionsdk", Context.MODE_PRIVATE);
    }

    public static synchronized TrackSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TrackSettings(context);
        }
        return instance;
    }

    public boolean isTrackEnable() {
        return prefs.getBoolean("prefs.TrackEnable", true);
    }

    /** 5 minutes unless the plugin app sent another interval. */
    public long getTrackEventUploadInterval() {
        return prefs.getLong("prefs.TrackEventUploadInterval", 300000L);
    }

    public boolean isTrackMobileEnable() {
        return prefs.getBoolean("prefs.TrackMobileEnable", false);
    }

    /** 30 days unless the plugin app sent another time. */
    public long getTrackOverdue() {
        return prefs.getLong("prefs.TrackOverdue", 2592000000L);
    }
}
