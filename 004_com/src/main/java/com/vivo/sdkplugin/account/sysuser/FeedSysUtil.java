package com.vivo.sdkplugin.account.sysuser;

import android.os.Build;

/**
 * The device details a feedback report carries: model, hardware and system build.
 */
public final class FeedSysUtil {
    private FeedSysUtil() {
    }

    public static String getSysModel() {
        return Build.MODEL;
    }

    public static String getHardwareVersion() {
        return Build.HARDWARE;
    }

    public static String getSoftwareVersion() {
        return Build.DISPLAY;
    }
}
