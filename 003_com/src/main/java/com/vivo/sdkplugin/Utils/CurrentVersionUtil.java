package com.vivo.sdkplugin.Utils;

import android.os.Build;

/**
 * The phone's model and system build, as the feedback upload sends them ("model", "sysver").
 */
public class CurrentVersionUtil {

	public static String getSystemModel() {
		return Build.MODEL;
	}

	/** The system's build name, e.g. the ROM version the user sees in the phone's settings. */
	public static String getSysVersion() {
		return Build.DISPLAY;
	}
}
