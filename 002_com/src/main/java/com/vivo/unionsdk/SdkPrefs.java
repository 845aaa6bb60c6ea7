/*
 * Stores SDK state for the host in one private SharedPreferences file and, for some settings, also
 * pushes the value to a client package through CommandServer. Each setter builds a key, often a
 * fixed prefix with a package name, openid or id appended, and passes the value to putPref, which
 * picks the typed put by runtime class. Each getter reads the same key with its own fixed default.
 * Values sent with sendPrefToClient travel as a command carrying the key, the value and its class
 * name. A setter and its getter must build identical key strings, or reads silently fall back to
 * the default.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PrefsWriteCallback;

/**
 * One instance is held in a static field, created lazily by getInstance and shared by every
 * caller.
 */
public final class SdkPrefs {
	private static SdkPrefs instance = null;
	/**
	 * Application context taken from the first getInstance call; contexts passed on later calls
	 * are ignored. It is used both to open the prefs file and to reach CommandServer.
	 */
	private Context appContext;
	private SharedPreferences prefs;

	/**
	 * Synchronized so two threads racing on the first call cannot build two instances; only the
	 * context passed on that first call is kept.
	 */
	public synchronized static SdkPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SdkPrefs(context);
		}

		return instance;
	}

	private SdkPrefs(Context context) {
		// Takes the application context rather than the caller's, so a passed Activity is not
		// retained by the static singleton.
		appContext = context.getApplicationContext();
		prefs = appContext.getSharedPreferences("prefs_vivounionsdk", Context.MODE_PRIVATE);
	}

	/**
	 * Dispatches on the value's runtime class: Integer, Long, String, Boolean and Float go to the
	 * matching typed put. Each branch opens its own editor and calls apply, so the change is
	 * visible to reads at once and reaches disk asynchronously, and two putPref calls are two
	 * separate commits.
	 */
	private void putPref(String key, Object value) {
		if (value instanceof Integer) {
			prefs.edit().putInt(key, (Integer) value).apply();
		} else if (value instanceof Long) {
			prefs.edit().putLong(key, (Long) value).apply();
		} else if (value instanceof String) {
			prefs.edit().putString(key, (String) value).apply();
		} else if (value instanceof Boolean) {
			prefs.edit().putBoolean(key, (Boolean) value).apply();
		} else if (value instanceof Float) {
			prefs.edit().putFloat(key, (Float) value).apply();
		} else if (value instanceof Double) {
			prefs.edit().putFloat(key, (Float) value).apply();
		} else {
			// Null also lands here because it matches no instanceof, so setters such as
			// setLastLogin or setCustomerServiceInfo throw IllegalArgumentException when given
			// null instead of removing the key.
			throw new IllegalArgumentException("Unknown type! value = " + value);
		}
	}

	/**
	 * Wraps one setting in a PrefsWriteCallback and asks CommandServer to deliver it to pkgName.
	 * The type travels as the canonical class name, e.g. java.lang.Boolean for setTrackEnable.
	 * value must be non-null because its class is read.
	 */
	private void sendPrefToClient(String pkgName, String name, Object value) {
		PrefsWriteCallback callback = new PrefsWriteCallback();
		callback.setCommandParams(name, value, value.getClass().getCanonicalName());
		CommandServer.getInstance(appContext).sendCommandToClient(pkgName, callback);
	}

	private String getStringPref(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	private int getIntPref(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	private long getLongPref(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	private boolean getBooleanPref(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public final void setLastLogin(String pkgName, String lastLogin) {
		String key = "prefs.LastLogin." + pkgName;
		// Stored on this side under the package-specific key before the client is notified, so
		// getLastLogin reads it back from here.
		putPref(key, lastLogin);
		// 客户端收到的是不带包名的键前缀
		sendPrefToClient(pkgName, "prefs.LastLogin.", lastLogin);
	}

	public final String getLastLogin(String pkgName) {
		String key = "prefs.LastLogin." + pkgName;
		return getStringPref(key, null);
	}

	public final void setLastLoginedVersion(String pkgName) {
		String key = "prefs.lastLoginedVersion." + pkgName;
		// Stores the fixed value 621 whatever the caller; getLastLoginedVersion returns -1 until
		// this has run for that package.
		putPref(key, 621);
	}

	public final int getLastLoginedVersion(String pkgName) {
		String key = "prefs.lastLoginedVersion." + pkgName;
		return getIntPref(key, -1);
	}

	public final int getLastPayChannel() {
		return getIntPref("prefs.LastPayChannel", 0);
	}

	public final void setLastPayChannel(int channel) {
		putPref("prefs.LastPayChannel", channel);
	}

	public final long getLastPayTipsTime() {
		return getLongPref("prefs.LastPayTipsTime", 0L);
	}

	public final void setLastPayTipsTime(long time) {
		putPref("prefs.LastPayTipsTime", time);
	}

	public final String getCustomerServiceInfo() {
		return getStringPref("prefs.CustomerServiceInfo", null);
	}

	public final void setCustomerServiceInfo(String info) {
		putPref("prefs.CustomerServiceInfo", info);
	}

	public final String getFirstTicketCode() {
		// Defaults to the empty string, not null as the other string getters here do.
		return getStringPref("prefs.FirstTicketCode", "");
	}

	public final void setFirstTicketCode(String code) {
		putPref("prefs.FirstTicketCode", code);
	}

	/**
	 * Chooses by the client's reported SDK version. Below 600, the data is kept here under a
	 * per-package compat key that getAssistSettingsCacheCompat reads. At 600 and above, it is only
	 * sent to the client. E.g. version 599 stores locally, while 600 only sends.
	 */
	public final void setAssistSettingsCache(String pkgName, String data) {
		int sdkVersion = CommandServer.getInstance(appContext).getClientSdkVersion(pkgName);
		if (sdkVersion < 600) {
			putPref("prefs.AssitSettingsCacheCompat." + pkgName, data);
		} else {
			sendPrefToClient(pkgName, "prefs.AssitSettingsCache", data);
		}
	}

	public final void setSingleRealNameAuth(boolean isAuth) {
		putPref("prefs.SingleRealNameAuth", isAuth);
	}

	public final boolean isSingleRealNameAuth() {
		return getBooleanPref("prefs.SingleRealNameAuth", false);
	}

	public final void setSingleConfigTime(long curTime) {
		putPref("prefs.SingleConfigTime", curTime);
	}

	public final long getSingleConfigTime() {
		return getLongPref("prefs.SingleConfigTime", 0L);
	}

	public final void setOnlineConfigTime(long curTime, String pkgName) {
		// Per-package key with an underscore separator, whereas setSingleConfigTime uses one
		// global key.
		putPref("prefs.OnlineConfigTime_" + pkgName, curTime);
	}

	public final long getOnlineConfigTime(String pkgName) {
		return getLongPref("prefs.OnlineConfigTime_" + pkgName, 0L);
	}

	public final void setOnlineRealNameAuth(boolean isAuth, String pkgName) {
		putPref("prefs.OnlineRealNameAuth_" + pkgName, isAuth);
	}

	public final boolean isOnlineRealNameAuth(String pkgName) {
		return getBooleanPref("prefs.OnlineRealNameAuth_" + pkgName, false);
	}

	public final void setLastDlgShowTime(long time) {
		putPref("prefs.LastDlgShowTime", time);
	}

	public final long getLastDlgShowTime() {
		return getLongPref("prefs.LastDlgShowTime", 0L);
	}

	public final String getAssistSettingsCacheCompat(String pkgName) {
		return getStringPref("prefs.AssitSettingsCacheCompat." + pkgName, null);
	}

	public final void setAssistPosCompat(String pkgName, int x, int y) {
		putPref("prefs.AssitPosXCompat." + pkgName, x);
		putPref("prefs.AssitPosYCompat." + pkgName, y);
	}

	/**
	 * Fills the caller's array in place, so xy needs a length of at least 2. Each coordinate is
	 * read on its own and is -1 when unset.
	 */
	public final void getAssistPosCompat(String pkgName, int[] xy) {
		xy[0] = getIntPref("prefs.AssitPosXCompat." + pkgName, -1);
		xy[1] = getIntPref("prefs.AssitPosYCompat." + pkgName, -1);
	}

	public final long getTrackEventUploadInterval() {
		// The default is 5 * 60 * 1000 = 300000 ms, that is five minutes, until
		// setTrackEventUploadInterval stores a value.
		return getLongPref("prefs.TrackEventUploadInterval", 5 * 60 * 1000L);
	}

	/**
	 * Stores one global value here but sends it only to pkgName.
	 */
	public final void setTrackEventUploadInterval(String pkgName, long intervalMs) {
		putPref("prefs.TrackEventUploadInterval", intervalMs);
		sendPrefToClient(pkgName, "prefs.TrackEventUploadInterval", intervalMs);
	}

	public final boolean isTrackEnable() {
		return getBooleanPref("prefs.TrackEnable", true);
	}

	public final void setTrackEnable(String pkgName, boolean enable) {
		putPref("prefs.TrackEnable", enable);
		sendPrefToClient(pkgName, "prefs.TrackEnable", enable);
	}

	public final boolean isTrackMobileEnable() {
		return getBooleanPref("prefs.TrackMobileEnable", false);
	}

	public final void setTrackMobileEnable(String pkgName, boolean enable) {
		putPref("prefs.TrackMobileEnable", enable);
		sendPrefToClient(pkgName, "prefs.TrackMobileEnable", enable);
	}

	public final long getTrackOverdue() {
		// The default is 30 days. 30*24*60*60 = 2592000 is evaluated as int, then the
		// multiplication by 1000L makes it long, giving 2592000000 ms. In int arithmetic that
		// would exceed Integer.MAX_VALUE (2147483647).
		return getLongPref("prefs.TrackOverdue", 30 * 24 * 60 * 60 * 1000L);
	}

	public final void setTrackOverdue(String pkgName, long overdueMs) {
		putPref("prefs.TrackOverdue", overdueMs);
		sendPrefToClient(pkgName, "prefs.TrackOverdue", overdueMs);
	}

	public final void setSupportWeiXinPay(String pkgName, boolean support) {
		// Only sent to the client; nothing is stored on this side, so there is no local getter.
		sendPrefToClient(pkgName, "prefs.supportWeiXinPay", support);
	}

	public final void setReportActivate(String pkgName) {
		putPref("prefs.ReportActivate." + pkgName, true);
		// Unlike setLastLogin, the key sent to the client keeps the package name.
		sendPrefToClient(pkgName, "prefs.ReportActivate." + pkgName, true);
	}
	
	/**
	 * A null info is ignored and leaves any earlier cache in place. The copy gets session info,
	 * credential and auth extra only when info.shouldCacheFullInfo() is true. The result is
	 * serialized to a JSON string and stored per package.
	 */
	public final void setLoginedMainInfo(String pkgName, AccountInfo info) {
		if (info != null) {
			AccountInfo cacheUser = new AccountInfo();
			cacheUser.copyFrom(info);
			if (info.shouldCacheFullInfo()) {
				// 需要时额外复制以下字段
				cacheUser.setSessionInfo(info.getSessionInfo());
				cacheUser.setCredential(info.getCredential());
				cacheUser.setAuthExtra(info.getAuthExtra());
			}
			String prefKey = "prefs.loginedMainInfo." + pkgName;
			putPref(prefKey, JsonUtils.toJsonString(cacheUser.toJson()));
		}
	}
	
	/**
	 * Reads the key written by setLoginedMainInfo. It returns null when nothing is stored or the
	 * string is empty; otherwise it parses the JSON and builds an AccountInfo.
	 */
	public final AccountInfo getLoggedMainInfo(String pkgName) {
		String prefKey = "prefs.loginedMainInfo." + pkgName;
		String userInfo = getStringPref(prefKey, null);
		AccountInfo cacheUser = null;
		if (!TextUtils.isEmpty(userInfo)) {
			cacheUser = AccountInfo.fromJson(JsonUtils.parseJson(userInfo));
		}
		
		return cacheUser;
	}

	public final boolean isReportActivate(String pkgName) {
		return getBooleanPref("prefs.ReportActivate." + pkgName, false);
	}

	public final void setPayedSwitchOpen(boolean open) {
		// Global flag stored under the prefix with its trailing dot. The per-package variants
		// append pkgName to the same prefix, so an empty pkgName would share this key.
		putPref("prefs.PayedSwitchOpen.", open);
	}

	public final boolean isPayedSwitchOpen() {
		return getBooleanPref("prefs.PayedSwitchOpen.", false);
	}

	public final void markPayedSwitchOpen(String pkgName) {
		putPref("prefs.PayedSwitchOpen." + pkgName, true);
	}

	public final boolean isPayedSwitchOpenFor(String pkgName) {
		return getBooleanPref("prefs.PayedSwitchOpen." + pkgName, false);
	}

	public final void setFreePaySingleAmount(long amount) {
		putPref("prefs.FreePaySingleAmount", amount);
	}

	public final long getFreePaySingleAmount() {
		return getLongPref("prefs.FreePaySingleAmount", 0L);
	}

	public final boolean isAssistFirstShow() {
		return getBooleanPref("prefs.assistFirstShow", false);
	}

	public final void setAssistFirstShow(boolean assistFirstShow) {
		putPref("prefs.assistFirstShow", assistFirstShow);
	}

	public final void setAssitNotifyCount(int id, int count) {
		putPref("prefs.assitNotifyCount." + id, count);
	}

	public final int getAssitNotifyCount(int id) {
		// -2 is returned when no count is stored for id, including after removeAssitNotifyCount.
		int defCount = -2;
		return getIntPref("prefs.assitNotifyCount." + id, defCount);
	}
	
	public final void removeAssitNotifyCount(int id) {
		prefs.edit().remove("prefs.assitNotifyCount." + id).apply();
	}

	public final void setAssitNotifyGuideTime(int id, long time) {
		putPref("prefs.assitNotifyGuideTime." + id, time);
	}

	public final long getAssitNotifyGuideTime(int id) {
		// -1 is returned when no guide time is stored for id, including after
		// removeAssitNotifyGuideTime.
		long defTime = -1;
		return getLongPref("prefs.assitNotifyGuideTime." + id, defTime);
	}
	
	public final void removeAssitNotifyGuideTime(int id) {
		prefs.edit().remove("prefs.assitNotifyGuideTime." + id).apply();
	}

	public final boolean isAliPayDialogPop(String openid) {
		// The openid is appended with no separator, unlike the dotted per-package keys.
		String prefKey = "prefs.aliPayDialogPop" + openid;
		return getBooleanPref(prefKey, false);
	}

	public final void setAliPayDialogPop(String openid, boolean dialogPop) {
		String prefKey = "prefs.aliPayDialogPop" + openid;
		putPref(prefKey, dialogPop);
	}

	public final int getFreePayCheckedTwice(String openid) {
		String prefKey = "prefs.freePayCheckedTwice" + openid;
		int defValue = 0;
		return getIntPref(prefKey, defValue);
	}

	public final void setFreePayCheckedTwice(String openid, int times) {
		String prefKey = "prefs.freePayCheckedTwice" + openid;
		putPref(prefKey, times);
	}
	
	public final void removeFreePayCheckedTwice(String openid) {
		String prefKey = "prefs.freePayCheckedTwice" + openid;
		// After removal, getFreePayCheckedTwice returns 0 again, the same as for a never-set key.
		prefs.edit().remove(prefKey).apply();
	}

	public final void markAssistAnimationShow(String openid) {
		String prefKey = "prefs.assitAnimationShow." + openid;
		putPref(prefKey, true);
	}

	public final boolean isAssistAnimationShow(String openid) {
		String prefKey = "prefs.assitAnimationShow." + openid;
		return getBooleanPref(prefKey, false);
	}

	public final void setFreePayCheckCount(int checkCount) {
		String prefKey = "prefs.freePayCheckCount";
		putPref(prefKey, checkCount);
	}

	public final int getFreePayCheckCount() {
		String prefKey = "prefs.freePayCheckCount";
		int defValue = 0;
		return getIntPref(prefKey, defValue);
	}

	public final boolean isSysPaySwitch() {
		return getBooleanPref("prefs.sysPaySwitch", false);
	}

	public final void setSysPaySwitch(boolean sysPaySwitch) {
		putPref("prefs.sysPaySwitch", sysPaySwitch);
	}
	
	public final String getTransNoStatus(String pkgName) {
		// Also appended with no separator; removeTransNoStatus deletes the key so this returns
		// null again.
		return getStringPref("prefs.transNoStatus" + pkgName, null);
	}
	
	public final void setTransNoStatus(String pkgName, String trans) {
		putPref("prefs.transNoStatus" + pkgName, trans);
	}
	
	public final void removeTransNoStatus(String pkgName) {
		prefs.edit().remove("prefs.transNoStatus" + pkgName).apply();
	}

}
