package com.vivo.sdkplugin.Utils;

import android.util.Log;

/**
 * The plug-in's log: tag and message go to android.util.Log; a message without a tag goes under
 * {@link #TAG}.
 */
public class VivoLog {

	public static final String TAG = "VivoLog";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
