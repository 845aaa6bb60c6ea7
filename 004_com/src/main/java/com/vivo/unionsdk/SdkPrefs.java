/*
 * Keeps the SDK's persisted settings in one private SharedPreferences file, reached through a
 * lazily created singleton that getInstance returns. Per-package, per-id or per-transaction
 * entries use keys built by appending that value to a fixed prefix, so each getter must build the
 * same string as its setter. Setters write through putValue, which picks the typed editor call
 * from the boxed value's class. Some setters also push the value to the client SDK of a package
 * through CommandServer, and setSupportWeiXinPay pushes without writing locally.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PrefsWriteCallback;

public final class SdkPrefs
{
  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static SdkPrefs sInstance;
  private Context mContext;
  private SharedPreferences mPrefs;

  /**
   * Synchronized so two threads can't both see null and build two instances; the context is only
   * used the first time, and later arguments are ignored.
   */
  public static synchronized SdkPrefs getInstance(Context context)
  {
    if (sInstance == null)
      sInstance = new SdkPrefs(context);
    return sInstance;
  }

  // Writes the value to the local preferences only.
  private void putValue(String key, Object value)
  {
    // Each branch opens its own editor and calls apply, which updates the in-memory map at once
    // and persists later, so a read right after a set already sees the new value.
    if (value instanceof Integer)
    {
      this.mPrefs.edit().putInt(key, ((Integer)value).intValue()).apply();
      return;
    }
    if (value instanceof Long)
    {
      this.mPrefs.edit().putLong(key, ((Long)value).longValue()).apply();
      return;
    }
    if (value instanceof String)
    {
      this.mPrefs.edit().putString(key, (String)value).apply();
      return;
    }
    if (value instanceof Boolean)
    {
      this.mPrefs.edit().putBoolean(key, ((Boolean)value).booleanValue()).apply();
      return;
    }
    if (value instanceof Float)
    {
      this.mPrefs.edit().putFloat(key, ((Float)value).floatValue()).apply();
      return;
    }
    // Doubles are stored as floats.
    if (value instanceof Double)
    {
      this.mPrefs.edit().putFloat(key, ((Double)value).floatValue()).apply();
      return;
    }
    // A null value matches no instanceof check and ends here too, so passing a null String throws
    // rather than storing or removing.
    throw new IllegalArgumentException("Unknown type! value = " + value);
  }

  // Sends the value to the client SDK of the given package; nothing is written locally.
  private void sendToClient(String pkgName, String key, Object value)
  {
    PrefsWriteCallback callback = new PrefsWriteCallback();
    // The value's class name goes along with the key so the receiver can tell which typed write to
    // use; a null value would fail here on getClass.
    callback.setCommandParams(key, value, value.getClass().getCanonicalName());
    CommandServer.getInstance(this.mContext).sendCommandToClient(pkgName, callback);
  }

  public void clearAssitNotifyCount(int id)
  {
    this.mPrefs.edit().remove("prefs.assitNotifyCount." + id).apply();
  }

  public void clearAssitNotifyGuideTime(int id)
  {
    this.mPrefs.edit().remove("prefs.assitNotifyGuideTime." + id).apply();
  }

  public void clearFreePayCheckedTime(String pkgName)
  {
    this.mPrefs.edit().remove("prefs.freePayCheckedTime" + pkgName).apply();
  }

  public void clearTransNoStatus(String transNo)
  {
    this.mPrefs.edit().remove("prefs.transNoStatus" + transNo).apply();
  }

  /**
   * Fills the first two slots of the caller's array with the saved x and y, or -1 for each that
   * was never stored; the array needs at least two elements.
   */
  public void getAssitPos(String pkgName, int[] pos)
  {
    pos[0] = this.mPrefs.getInt("prefs.AssitPosXCompat." + pkgName, -1);
    pos[1] = this.mPrefs.getInt("prefs.AssitPosYCompat." + pkgName, -1);
  }

  public String getAssitSettingsCache(String pkgName)
  {
    // Only the compat key is read, which setAssitSettingsCache writes for clients below version
    // 600; for newer clients the settings are only sent to the client, so this returns null unless
    // an older value remains.
    return this.mPrefs.getString("prefs.AssitSettingsCacheCompat." + pkgName, null);
  }

  public int getAssitNotifyCount(int id)
  {
    // Returns -2 when nothing is stored, including after clearAssitNotifyCount removed the entry.
    return this.mPrefs.getInt("prefs.assitNotifyCount." + id, -2);
  }

  public long getAssitNotifyGuideTime(int id)
  {
    return this.mPrefs.getLong("prefs.assitNotifyGuideTime." + id, -1L);
  }

  public String getCustomerServiceInfo()
  {
    return this.mPrefs.getString("prefs.CustomerServiceInfo", null);
  }

  public String getFirstTicketCode()
  {
    return this.mPrefs.getString("prefs.FirstTicketCode", "");
  }

  public int getFreePayCheckedTime(String pkgName)
  {
    // The package is appended with no separator, e.g. "com.a" gives
    // "prefs.freePayCheckedTimecom.a"; LastDlgShowTime, SingleConfigTime, aliPayDialogPop and
    // SingleRealNameAuth keys are built the same way.
    return this.mPrefs.getInt("prefs.freePayCheckedTime" + pkgName, 0);
  }

  public int getFreePayCheckCount()
  {
    return this.mPrefs.getInt("prefs.freePayCheckCount", 0);
  }

  public long getFreePaySingleAmount()
  {
    return this.mPrefs.getLong("prefs.FreePaySingleAmount", 0L);
  }

  public String getLastLogin(String pkgName)
  {
    return this.mPrefs.getString("prefs.LastLogin." + pkgName, null);
  }

  public int getLastLoginedVersion(String pkgName)
  {
    return this.mPrefs.getInt("prefs.lastLoginedVersion." + pkgName, -1);
  }

  public int getLastPayChannel()
  {
    return this.mPrefs.getInt("prefs.LastPayChannel", 0);
  }

  public long getLastPayTipsTime()
  {
    return this.mPrefs.getLong("prefs.LastPayTipsTime", 0L);
  }

  public long getLastDlgShowTime(String pkgName)
  {
    return this.mPrefs.getLong("prefs.LastDlgShowTime" + pkgName, 0L);
  }

  public UserInfo getLoginedMainInfo(String pkgName)
  {
    // Missing or empty entries yield null; otherwise the JSON text written by setLoginedMainInfo
    // is parsed back into a UserInfo.
    String str = this.mPrefs.getString("prefs.loginedMainInfo." + pkgName, null);
    UserInfo userInfo = null;
    if (!TextUtils.isEmpty(str))
      userInfo = UserInfo.fromJsonObject(JsonUtil.fromJson(str));
    return userInfo;
  }

  public long getOnlineConfigTime(String pkgName)
  {
    return this.mPrefs.getLong("prefs.OnlineConfigTime_" + pkgName, 0L);
  }

  public String getTransNoStatus(String transNo)
  {
    return this.mPrefs.getString("prefs.transNoStatus" + transNo, null);
  }

  public long getTrackEventUploadInterval()
  {
    // Default used when no interval has been stored; setTrackEventUploadInterval overwrites it.
    return this.mPrefs.getLong("prefs.TrackEventUploadInterval", 300000L);
  }

  public long getTrackOverdue()
  {
    return this.mPrefs.getLong("prefs.TrackOverdue", 2592000000L);
  }

  public long getSingleConfigTime(String pkgName)
  {
    return this.mPrefs.getLong("prefs.SingleConfigTime" + pkgName, 0L);
  }

  public boolean isAliPayDialogPop(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.aliPayDialogPop" + pkgName, false);
  }

  public boolean isAssistFirstShow()
  {
    return this.mPrefs.getBoolean("prefs.assistFirstShow", false);
  }

  public boolean isAssitAnimationShow(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.assitAnimationShow." + pkgName, false);
  }

  public boolean isLoginRealNameAuth(String pkgName, String openId)
  {
    // The key joins package and openId with underscores, so the flag is kept per account within
    // each package.
    return this.mPrefs.getBoolean("prefs.LoginRealNameAuth_" + pkgName + "_" + openId, false);
  }

  public boolean isOnlineAlreadyRealNameAuth(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.OnlineAlreadyRealNameAuth_" + pkgName, false);
  }

  public boolean isOnlineRealNameAuth(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.OnlineRealNameAuth_" + pkgName, false);
  }

  public boolean isPayedSwitchOpen()
  {
    return this.mPrefs.getBoolean("prefs.PayedSwitchOpen.", false);
  }

  public boolean isPayedSwitchOpenFor(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.PayedSwitchOpen." + pkgName, false);
  }

  public boolean isSingleRealName()
  {
    return this.mPrefs.getBoolean("prefs.IsSingleRealName", false);
  }

  public boolean isSingleRealNameAuth(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.SingleRealNameAuth" + pkgName, false);
  }

  public boolean isSysPaySwitch()
  {
    return this.mPrefs.getBoolean("prefs.sysPaySwitch", false);
  }

  public boolean isTrackEnable()
  {
    // Unlike the other flags this one defaults to true, so tracking is on until setTrackEnable
    // stores false.
    return this.mPrefs.getBoolean("prefs.TrackEnable", true);
  }

  public boolean isTrackMobileEnable()
  {
    return this.mPrefs.getBoolean("prefs.TrackMobileEnable", false);
  }

  public void markAssitAnimationShow(String pkgName)
  {
    putValue("prefs.assitAnimationShow." + pkgName, Boolean.valueOf(true));
  }

  public void markPayedSwitchOpen(String pkgName)
  {
    putValue("prefs.PayedSwitchOpen." + pkgName, Boolean.valueOf(true));
  }

  public void saveLastLogin(String pkgName, String value)
  {
    // Locally the entry is kept per package, but the client receives the bare prefix key without
    // the package name; the local write runs first, so a null value throws before anything is
    // sent.
    putValue("prefs.LastLogin." + pkgName, value);
    sendToClient(pkgName, "prefs.LastLogin.", value);
  }

  public void setAliPayDialogPop(String pkgName, boolean pop)
  {
    putValue("prefs.aliPayDialogPop" + pkgName, Boolean.valueOf(pop));
  }

  public void setAssistFirstShow(boolean show)
  {
    putValue("prefs.assistFirstShow", Boolean.valueOf(show));
  }

  public void setAssitNotifyCount(int id, int count)
  {
    putValue("prefs.assitNotifyCount." + id, Integer.valueOf(count));
  }

  public void setAssitNotifyGuideTime(int id, long time)
  {
    putValue("prefs.assitNotifyGuideTime." + id, Long.valueOf(time));
  }

  public void setAssitPos(String pkgName, int x, int y)
  {
    putValue("prefs.AssitPosXCompat." + pkgName, Integer.valueOf(x));
    putValue("prefs.AssitPosYCompat." + pkgName, Integer.valueOf(y));
  }

  public void setAssitSettingsCache(String pkgName, String settings)
  {
    // Clients below version 600 get the settings from the local compat key.
    if (CommandServer.getInstance(this.mContext).getClientSdkVersion(pkgName) < 600)
    {
      putValue("prefs.AssitSettingsCacheCompat." + pkgName, settings);
      return;
    }
    sendToClient(pkgName, "prefs.AssitSettingsCache", settings);
  }

  public void setCustomerServiceInfo(String info)
  {
    putValue("prefs.CustomerServiceInfo", info);
  }

  public void setFirstTicketCode(String code)
  {
    putValue("prefs.FirstTicketCode", code);
  }

  public void setFreePayCheckCount(int count)
  {
    putValue("prefs.freePayCheckCount", Integer.valueOf(count));
  }

  public void setFreePayCheckedTime(String pkgName, int time)
  {
    putValue("prefs.freePayCheckedTime" + pkgName, Integer.valueOf(time));
  }

  public void setFreePaySingleAmount(long amount)
  {
    putValue("prefs.FreePaySingleAmount", Long.valueOf(amount));
  }

  public void setLastDlgShowTime(String pkgName, long time)
  {
    putValue("prefs.LastDlgShowTime" + pkgName, Long.valueOf(time));
  }

  public void setLastLoginedVersion(String pkgName)
  {
    // The stored number is always 625 whatever the package; getLastLoginedVersion returns -1 until
    // this has been called once.
    putValue("prefs.lastLoginedVersion." + pkgName, Integer.valueOf(625));
  }

  public void setLastPayChannel(int channel)
  {
    putValue("prefs.LastPayChannel", Integer.valueOf(channel));
  }

  public void setLastPayTipsTime(long time)
  {
    putValue("prefs.LastPayTipsTime", Long.valueOf(time));
  }

  public void setLoginRealNameAuth(String pkgName, String openId, boolean auth)
  {
    // A false flag removes the entry instead of storing false, which reads back the same because
    // isLoginRealNameAuth defaults to false.
    if (!auth)
    {
      this.mPrefs.edit().remove("prefs.LoginRealNameAuth_" + pkgName + "_" + openId).apply();
      return;
    }
    putValue("prefs.LoginRealNameAuth_" + pkgName + "_" + openId, Boolean.valueOf(true));
  }

  public void setLoginedMainInfo(String pkgName, UserInfo userInfo)
  {
    // A null UserInfo leaves any earlier entry in place.
    if (userInfo == null)
      return;
    // Works on a new object so the caller's UserInfo is not changed; when there is a main account,
    // its open id, user name and token are set explicitly before the copy is serialized to JSON.
    UserInfo mainInfo = new UserInfo();
    mainInfo.copyFrom(userInfo);
    if (userInfo.hasMainAccount())
    {
      mainInfo.setMainOpenId(userInfo.getMainOpenId());
      mainInfo.setMainUserName(userInfo.getMainUserName());
      mainInfo.setMainAuthToken(userInfo.getMainAuthToken());
    }
    putValue("prefs.loginedMainInfo." + pkgName, JsonUtil.toJson(mainInfo.toJsonObject()));
  }

  public void setOnlineAlreadyRealNameAuth(String pkgName, boolean auth)
  {
    putValue("prefs.OnlineAlreadyRealNameAuth_" + pkgName, Boolean.valueOf(auth));
  }

  public void setOnlineConfigTime(long time, String pkgName)
  {
    putValue("prefs.OnlineConfigTime_" + pkgName, Long.valueOf(time));
  }

  public void setOnlineRealNameAuth(boolean auth, String pkgName)
  {
    putValue("prefs.OnlineRealNameAuth_" + pkgName, Boolean.valueOf(auth));
  }

  public void setPayedSwitchOpen(boolean open)
  {
    putValue("prefs.PayedSwitchOpen.", Boolean.valueOf(open));
  }

  public void setReportActivate(String pkgName)
  {
    putValue("prefs.ReportActivate." + pkgName, Boolean.valueOf(true));
    // Here, unlike saveLastLogin, the package name is part of the key sent to the client as well
    // as the local one.
    sendToClient(pkgName, "prefs.ReportActivate." + pkgName, Boolean.valueOf(true));
  }

  public void setSingleConfigTime(long time, String pkgName)
  {
    putValue("prefs.SingleConfigTime" + pkgName, Long.valueOf(time));
  }

  public void setSingleRealName(boolean singleRealName)
  {
    putValue("prefs.IsSingleRealName", Boolean.valueOf(singleRealName));
  }

  public void setSingleRealNameAuth(boolean auth, String pkgName)
  {
    putValue("prefs.SingleRealNameAuth" + pkgName, Boolean.valueOf(auth));
  }

  public void setSupportWeiXinPay(String pkgName, boolean support)
  {
    // Only the client is told; no local key is written, so nothing in this class can read the
    // value back.
    sendToClient(pkgName, "prefs.supportWeiXinPay", Boolean.valueOf(support));
  }

  public void setSysPaySwitch(boolean open)
  {
    putValue("prefs.sysPaySwitch", Boolean.valueOf(open));
  }

  public void setTrackEnable(String pkgName, boolean enable)
  {
    // The local key has no package part, so this flag is shared by all packages, while the copy
    // sent to the client reaches only the given package.
    putValue("prefs.TrackEnable", Boolean.valueOf(enable));
    sendToClient(pkgName, "prefs.TrackEnable", Boolean.valueOf(enable));
  }

  public void setTrackEventUploadInterval(String pkgName, long interval)
  {
    putValue("prefs.TrackEventUploadInterval", Long.valueOf(interval));
    // Stored once for all packages and pushed to the named client under the same key.
    sendToClient(pkgName, "prefs.TrackEventUploadInterval", Long.valueOf(interval));
  }

  public void setTrackMobileEnable(String pkgName, boolean enable)
  {
    putValue("prefs.TrackMobileEnable", Boolean.valueOf(enable));
    sendToClient(pkgName, "prefs.TrackMobileEnable", Boolean.valueOf(enable));
  }

  public void setTrackOverdue(String pkgName, long overdue)
  {
    // Same pattern as the other track setters: one shared local value, one client notified per
    // call.
    putValue("prefs.TrackOverdue", Long.valueOf(overdue));
    sendToClient(pkgName, "prefs.TrackOverdue", Long.valueOf(overdue));
  }

  public void setTransNoStatus(String transNo, String status)
  {
    putValue("prefs.transNoStatus" + transNo, status);
  }

  private SdkPrefs(Context context)
  {
    // Holds the application context rather than the passed one, so the singleton does not keep a
    // reference to the caller's own context.
    this.mContext = context.getApplicationContext();
    // All keys live in this single private file, so package-specific data is told apart only by
    // the key suffix.
    this.mPrefs = this.mContext.getSharedPreferences("prefs_vivounionsdk", Context.MODE_PRIVATE);
  }

  public boolean isReportActivate(String pkgName)
  {
    return this.mPrefs.getBoolean("prefs.ReportActivate." + pkgName, false);
  }

  // Times before which the pay notices are not queried again: for all, and for one account.

  public long getNextQueryTime()
  {
    // Reads 0 when nothing is stored.
    return this.mPrefs.getLong("prefs.NextQueryTime", 0L);
  }

  public long getAccountNextQueryTime(String uid)
  {
    // The account id is appended after a dot to the same prefix used by the shared time, and also
    // reads 0 when absent.
    return this.mPrefs.getLong("prefs.NextQueryTime." + uid, 0L);
  }

  public void setHasClientLogin(boolean hasLogin)
  {
    // Written through putValue like the other flags; no getter for this key appears in this class.
    putValue("prefs.HasClientLogin", Boolean.valueOf(hasLogin));
  }
}
