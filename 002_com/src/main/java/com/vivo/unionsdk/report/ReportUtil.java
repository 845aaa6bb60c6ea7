package com.vivo.unionsdk.report;

import android.content.Context;

/**
 * Reports track events through {@link TrackManager}. An event without an app type is an account event;
 * with one it is a common (0, 2) or online pay (1) event, uploaded at once when forced.
 * {@link com.vivo.unionsdk.track.ReportHelper} is the same facade.
 */
public class ReportUtil {

    public static void report(Context context, String key, String value, String pkgName, String openId) {
        TrackManager.getInstance(context).addAccountTrackEvent(key, value, pkgName, openId);
    }

    /** An account event whose value carries one more part, joined as the code joins value parts. */
    public static void report(Context context, String key, String value, String pkgName, String openId, String extra) {
        report(context, key, value + "*#*" + extra, pkgName, openId);
    }

    public static void report(Context context, String key, String value, String pkgName, String openId, int appType) {
        report(context, key, value, pkgName, openId, appType, false);
    }

    public static void report(Context context, String key, String value, String pkgName, String openId, int appType,
            boolean uploadNow) {
        TrackManager.getInstance(context).addTrackEvent(key, value, pkgName, openId, appType, uploadNow);
    }

    public static void reportEvent(Context context, String key, String value, String pkgName, String openId) {
        report(context, key, value, pkgName, openId);
    }

    public static void reportEvent(Context context, String key, String value, String pkgName, String openId, String extra) {
        report(context, key, value, pkgName, openId, extra);
    }

    public static void reportEvent(Context context, String key, String value, String pkgName, String openId, int appType) {
        report(context, key, value, pkgName, openId, appType);
    }

    public static void reportEvent(Context context, String key, String value, String pkgName, String openId, int appType,
            boolean uploadNow) {
        report(context, key, value, pkgName, openId, appType, uploadNow);
    }

    public static void reportWithParam(Context context, String key, String value, String pkgName, String openId,
            String extra) {
        report(context, key, value, pkgName, openId, extra);
    }

    public static void reportEventWithFlag(Context context, String key, String value, String pkgName, String openId,
            int appType) {
        report(context, key, value, pkgName, openId, appType);
    }

    /** The track settings changed for a client: reload them and tell the client. */
    public static void onConfigUpdated(Context context, String clientPkg) {
        TrackManager.getInstance(context).onTrackConfigChanged(clientPkg, false);
    }

    public static void applyTrackConfig(Context context, String clientPkg) {
        onConfigUpdated(context, clientPkg);
    }
}
