package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per account name being registered, the verify-code resend time left (seconds) and the
 * system time (ms) at which it was saved, so a register screen reopened for the same name resumes
 * its countdown. 0 means no countdown is pending.
 */
public class RegisterManager {
	private static final String PREFS = "vivo_register_timer";
	private static final String SYS_TIME = "_systime";

	private SharedPreferences prefs;

	public RegisterManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public long getTimeByUser(String user) {
		return prefs.getLong(user, 0);
	}

	public void setUserAndTime(String user, long time) {
		prefs.edit().putLong(user, time).apply();
	}

	public long getUserSysTime(String user) {
		return prefs.getLong(user + SYS_TIME, 0);
	}

	public void setUserSysTime(String user, long time) {
		prefs.edit().putLong(user + SYS_TIME, time).apply();
	}

	public void cleanSp() {
		prefs.edit().clear().apply();
	}
}
