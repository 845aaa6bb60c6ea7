package com.vivo.sdkplugin.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the account lists show them.
 */
public class VivoDateUtils {

	/** A time in milliseconds as "yyyy-MM-dd HH:mm", in the device's time zone. */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
