/*
 * Keeps a game SDK's local account records, events and helper logic in one static class. Save
 * paths encrypt every value with encryptAccountInfo and then insert it through the content
 * resolver or a database helper. Query paths encrypt the lookup value so it matches the stored
 * ciphertext, then pass each returned column through decryptAccountInfo. The class also holds
 * static timing fields shared by all callers, where setStartTime must run before getEndTime gives
 * a useful length. Other helpers mask account strings, measure text width, copy the database file
 * to and from external storage, read device identifiers and decide when to show an update prompt.
 */
package com.vivo.sdkplugin.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.sdkplugin.data.DBHelper;
import com.vivo.sdkplugin.model.MAccountInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * @hide 功能类
 * 
 */
public class FunctionUtils {

	/**
	 * Its authority differs from the two URIs below, so it reaches a separate provider.
	 */
	public static final Uri ACCOUNTINFO_CONTENT_URI = Uri
			.parse("content://com.evmerel.account.accountinfo/accountinfo");// 登录表URI

	// sdkaccountinfo表：记录登录账号信息
	public static final Uri SDKACCOUNTINFO_CONTENT_URI = Uri
			.parse("content://com.vivo.account.base.accountinfo/sdkaccountinfo");// 登录表URI

	// sdkevent表：记录事件
	public static final Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri
			.parse("content://com.vivo.account.base.accountinfo/sdkeventinfo");// 事件表URI

	public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";

	/**
	 * The standard _id column; sorting on it in descending order puts the newest row first.
	 */
	public static final String KEY_ID = BaseColumns._ID;
	public static final String FROM = "game";

	/**
	 * getNativeAccount filters AccountManager accounts by this type, so every account lookup in
	 * this class depends on it.
	 */
	public static final String ACCOUNT_TYPE = "BBKOnLineService";

	public static final String KEY_EVENT_ID = "eventid";
	/** 登录事件: event id of a login, and the prefix of a successful one's param */
	public static final String EVENT_CODE_LOGIN = "002";
	/**
	 * Param values are joined with KEY_PARAM_SEPERATER; a successful login's param starts with
	 * this prefix.
	 */
	public static final String ENVENT_ACTION_LOGIN_SUCCESS_UP = "1*#*";
	public static final String KEY_PARAM = "param";
	public static final String KEY_PARAM_SEPERATER = "*#*";
	/**
	 * These four static fields are process-wide and unsynchronized; setStartTime,
	 * setloginStartTime and getEndTime write them, and every caller sees the latest write.
	 */
	public static long STARTTIME_PARAM = 0L;
	public static long DURINGTIME_PARAM = 0L;
	public static long START_LOGIN_TIME_PARAM = 0L;
	public static long GAME_TOTAL_TIME_PARAM = 0L;
	/**
	 * exist, exportDB and importDB join the storage root, mFilePathRoot, a separator and this name
	 * to locate the backup copy.
	 */
	public static String mFilePath = "sdkaccountinfo.db";
	public static String mFilePathRoot = ".vivoAccountsdk";

	/**
	 * setString and getString both open this preferences file, so keys written by one are visible
	 * to the other.
	 */
	public static final String SHPREF_NAME = "vivoaccountsp";

	/**
	 * 对帐号信息等进行加密
	 * 
	 * @param data
	 *            要加密的数据
	 * @return 加密后的数据
	 */
	public static String encryptAccountInfo(String data) {
		String key = "ACCOUNT_INFO_KEY_PLACEHOLDER";
		String encryptResult = null;
		try {
			// Any exception from SimpleCrypto leaves encryptResult null, and the method then
			// returns null instead of throwing.
			encryptResult = SimpleCrypto.encrypt(key, data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String temp = null;
		if (null != encryptResult) {
			try {
				// The ciphertext is trimmed and Base64-encoded with DEFAULT flags, which add line
				// breaks. Lookups elsewhere compare these outputs as plain strings, so equal
				// inputs must produce equal strings for those selections to match.
				temp = Base64.encodeToString(encryptResult.trim().getBytes(),
						Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return temp;
	}

	/**
	 * 加密后保存单个键值到数据库
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @param context
	 *            上下文对象
	 */
	public static void saveValues(String key, String value, Context context) {
		ContentValues values = new ContentValues();
		// A null key or value skips the insert entirely. Only the value is encrypted; the column
		// name stays plain.
		if (key != null && value != null) {
			values.put(key, encryptAccountInfo(value));
			FunctionUtils.saveValues(values, context);
		}
	}

	/**
	 * 记录游戏测试初始时间，主要用于游戏中事件统计时长
	 * 
	 */
	public static void setStartTime(Context context) {
		// The context argument is not read. If this is never called, STARTTIME_PARAM stays 0 and
		// getEndTime returns milliseconds since the epoch.
		STARTTIME_PARAM = System.currentTimeMillis();
	}

	/**
	 * 记录登录初始时间
	 * 
	 */
	public static void setloginStartTime(Context context) {
		START_LOGIN_TIME_PARAM = System.currentTimeMillis();
	}

	/**
	 * 获取登录初始时间
	 * 
	 */
	public static long getloginStartTime(Context context) {
		return START_LOGIN_TIME_PARAM;
	}

	/**
	 * 计算并记录从初始时间到现在的时长
	 * 
	 */
	public static long getEndTime(Context context) {
		// Example: a start of 1000 and a current time of 4500 store and return 3500.
		DURINGTIME_PARAM = System.currentTimeMillis() - STARTTIME_PARAM;
		return DURINGTIME_PARAM;
	}

	/**
	 * 将用户信息保存到数据库
	 * 
	 * @param hashtable
	 *            保存要添加的用户信息
	 * @param context
	 *            上下文对象
	 */
	public static synchronized void saveValues(Hashtable hashtable,
			Context context) {
		// An empty table returns before delete runs, so existing rows stay as they are.
		if (hashtable.isEmpty()) {
			return;
		}
		try {
			// The key is spelled exactly as the provider column is spelled elsewhere in this
			// class; a missing key yields null.
			String packagefrom = (String) hashtable.get("pacakgefrom");

			// Failures in delete, including a ClassCastException for a non-Activity context, are
			// caught so the insert below still runs.
			delete(packagefrom, context); // 删除已有信息，更新用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues values = new ContentValues();
		// Each key becomes a column name and its value is encrypted; a value that is not a String
		// throws ClassCastException, which is not caught here.
		Enumeration keys = hashtable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			values.put(key, encryptAccountInfo((String) hashtable.get(key)));
		}
		// Static synchronized methods share the class lock, so this nested call re-enters it
		// without blocking.
		FunctionUtils.saveValues(values, context);
	}

	/**
	 * 将用户信息保存到数据库
	 * 
	 * @param values
	 *            用户信息
	 * @param context
	 *            上下文对象
	 */
	public static synchronized void saveValues(ContentValues values,
			Context context) {
		// The logged values are already encrypted at this point.
		Log.i("FunctionUtils", "saveValuesContentValues" + values);
		// Casting a non-Activity context throws; the exception is caught and printed, so nothing
		// is inserted and the caller is not told.
		try {
			((Activity) context).getContentResolver().insert(
					SDKACCOUNTINFO_CONTENT_URI, values); // 添加新用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将用户信息保存到数据库
	 * 
	 * @param hashtable
	 *            保存要添加的用户信息
	 * @param context
	 *            上下文对象
	 */
	public static synchronized void saveaccountValues(Hashtable hashtable,
			Context context) {
		// Repeats the steps of saveValues(Hashtable): delete the existing rows, encrypt every
		// entry, then make one insert.
		if (hashtable.isEmpty()) {
			return;
		}
		try {
			String packagefrom = (String) hashtable.get("pacakgefrom");

			delete(packagefrom, context); // 删除已有信息，更新用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues values = new ContentValues();
		Enumeration keys = hashtable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			values.put(key, encryptAccountInfo((String) hashtable.get(key)));
		}
		FunctionUtils.saveValues(values, context);
	}

	/**
	 * 将事件属性信息保存到数据库
	 * 
	 * @param values
	 *            事件信息
	 * @param context
	 *            上下文对象
	 */
	public static void saveEventValues(ContentValues values, Context context) {
		Log.i("FunctionUtils", "saveEventValues" + values);
		try {
			// A new helper is built on every call, and any failure inside add is only printed.
			AccountEventInfoDbHelper accounteventInfoDbHelper = new AccountEventInfoDbHelper(
					context);

			accounteventInfoDbHelper.add(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将事件信息保存到数据库
	 * 
	 * @param eventid
	 *            事件名
	 * @param params
	 *            事件属性
	 * @param context
	 *            上下文对象
	 */
	public static synchronized void saveEventValues(String eventid,
			String params, Context context) {
		// The non-short-circuit | is harmless here because both operands are plain null checks.
		if (eventid == null | params == null) {
			return;
		}

		ContentValues values = new ContentValues();

		// Unlike account values, the event id and param are stored unencrypted.
		values.put(KEY_EVENT_ID, eventid);
		values.put(KEY_PARAM, params);
		// Adds imei, openid, time, vercode, model and pacakgefrom, but only when the telephony
		// service is available.
		FunctionUtils.appendGreneralInfomation(values, context);
		Log.i("FunctionUtils", "saveEventValues" + values);
		FunctionUtils.saveEventValues(values, context);
	}

	/**
	 * 根据包名查询是否已经有记录
	 * 
	 * @param packageName
	 *            游戏包名
	 * @param context
	 *            上下文对象
	 * @return 已经存在则返回true
	 */
	public static boolean query(String packageName, Context context) {
		boolean hasLoggedIn = false;
		// The package name is encrypted first so the selection compares ciphertext with
		// ciphertext.
		Cursor c = ((Activity) context).getContentResolver().query(
				SDKACCOUNTINFO_CONTENT_URI,
				null,
				"pacakgefrom = ? ",
				new String[] { FunctionUtils
						.encryptAccountInfo(packageName) }, KEY_ID + " DESC");
		// Only the row count matters; the sort order has no effect on the result.
		int count = c != null ? c.getCount() : 0;
		if (c != null && count > 0) {
			hasLoggedIn = true;
		}
		if (c != null) {
			c.close();
		}
		return hasLoggedIn;
	}

	/**
	 * 查询已登录的帐号数
	 * 
	 * @return 查询结果
	 */
	public static int queryValue(Context context) {
		int rowCount = 0;
		DBHelper mdbHelper = new DBHelper(context);
		// When the accountinfo table is missing, the method returns 0 before opening the database.
		boolean isTableExist = mdbHelper.isTableExists("accountinfo");
		VivoLog.e("FunctionUtils", "-----------queryValue()----------isTableExist: "
				+ isTableExist);
		if (!isTableExist) {
			return rowCount;
		}

		Cursor c = null;
		try {
			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			// The selection is the bare column _id, so SQLite counts every row whose _id is
			// non-null and non-zero.
			c = db.query("accountinfo", null, "_id", null,
					null, null, null);

			if (c != null) {
				rowCount = c.getCount();
			}

			VivoLog.e("FunctionUtils", "---------一共有历史账号记录:" + rowCount);
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			// Any failure reports 0 accounts.
			e.printStackTrace();
			return 0;
		}

		return rowCount;
	}

	/**
	 * 查询所有的非临时账号
	 * 
	 * @param columns
	 *            要查询的字段名数组
	 * @return 查询结果
	 */
	public static ArrayList queryAllExcpTemp(String[] columns, Context context) {
		VivoLog.i("FunctionUtils", "-----queryAllExceptTemp() enter-----");
		SQLiteDatabase db = null;
		Cursor c = null;
		ArrayList accounts = null;
		MAccountInfo accountInfo = null;
		try {
			DBHelper mdbHelper = new DBHelper(context);
			db = mdbHelper.getReadableDatabase();
			// The visitor flag is stored encrypted, so it is compared with the encrypted text of
			// "false". Grouping by name gives one row per account name.
			c = db.query("accountinfo", columns, "visitor=?",
					new String[] { encryptAccountInfo(String.valueOf(false)) },
					"name", null, "_id DESC");

			// With no matching rows, accounts stays null and the caller gets null, not an empty
			// list.
			if (c != null && c.moveToFirst()) {
				accounts = new ArrayList();

				// This loop only logs column indexes. A requested column missing from the cursor
				// gives index -1, and getString then throws into the catch below.
				for (int i = 0; i < columns.length; i++) {
					String key = columns[i];
					int index = c.getColumnIndex(key);
					c.getString(index);
					VivoLog.e("----------------");
					VivoLog.i("FunctionUtils", "index: " + index + " key: "
							+ key);

				}

				// columns needs at least nine entries in the order name, openid, vivoToken, id,
				// packageName, visitor, uuid, loginTime, pwd. Fewer entries throw inside the loop,
				// and the caller gets the rows added before that.
				do {
					accountInfo = new MAccountInfo();

					accountInfo.setName(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[0]))));
					accountInfo.setOpenid(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[1]))));
					accountInfo.setVivoToken(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[2]))));
					accountInfo.setId(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[3]))));
					accountInfo.setPackageName(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[4]))));
					accountInfo
							.setVisitor(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[5])))); // 将visitor传入对象.
					accountInfo
							.setUuid(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[6])))); // 将uuid传入对象
					accountInfo.setLoginTime(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[7])))); // 将登录时间传入对象
					accountInfo
							.setPwd(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[8])))); // 将密码传入对象
					accounts.add(accountInfo);

				} while (c.moveToNext());
			}

		} catch (Exception e) {
			Log.e("FunctionUtils", "Cannot process all local msgs ", e);
		} finally {
			// The cursor is closed in finally; the database is closed only after the try
			// completes.
			if (c != null) {
				c.close();
				c = null;
			}
		}
		if (db != null) {
			db.close();
		}
		return accounts;
	}

	/**
	 * 查询临时账号
	 * 
	 * @param columns
	 *            要查询的字段名数组
	 * @return 一个临时账号MAccountInfo对象
	 */
	public static MAccountInfo queryOneTemp(String[] columns, Context context) {
		VivoLog.i("FunctionUtils", "-----queryOneTemp() enter-----");
		SQLiteDatabase db = null;
		Cursor c = null;
		// Created up front, so the caller gets an unfilled MAccountInfo instead of null when there
		// is no temporary row or the query fails.
		MAccountInfo accountInfo = new MAccountInfo();
		try {
			DBHelper mdbHelper = new DBHelper(context);
			db = mdbHelper.getReadableDatabase();
			// Matches rows whose visitor column holds the encrypted text of "true". Only the first
			// row is read, which is the newest by _id.
			c = db.query("accountinfo", columns, "visitor=?",
					new String[] { encryptAccountInfo(String.valueOf(true)) },
					"name", null, "_id DESC");
			if (c != null && c.moveToFirst()) {
				for (int i = 0; i < columns.length; i++) {
					String key = columns[i];
					int index = c.getColumnIndex(key);
					c.getString(index);
					VivoLog.e("----------------");
					VivoLog.i("FunctionUtils", "index: " + index + " key: "
							+ key);

				}

				accountInfo.setName(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[0]))));
				accountInfo.setOpenid(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[1]))));
				accountInfo.setVivoToken(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[2]))));
				accountInfo.setId(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[3]))));
				accountInfo.setPackageName(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[4]))));
				accountInfo.setVisitor(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[5])))); // 将visitor传入对象
				accountInfo.setUuid(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[6])))); // 将uuid传入对象
				accountInfo.setLoginTime(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[7])))); // 将登录时间传入对象
				accountInfo.setPwd(decryptAccountInfo(c.getString(c
						.getColumnIndex(columns[8])))); // 将密码传入对象
			}

		} catch (Exception e) {
			Log.e("FunctionUtils", "Cannot process all local msgs ", e);
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		if (db != null) {
			db.close();
		}
		return accountInfo;
	}

	/**
	 * 查询本地登录历史帐号 目前用于用户切换时候显示列表
	 * 
	 * @param columns
	 *            要查询的字段名
	 * @param context
	 *            上下文对象
	 * @return 查询结果
	 */
	public static ArrayList queryValues(String[] columns, Context context) {

		VivoLog.i("FunctionUtils", "-----queryValues() enter-----");
		SQLiteDatabase db = null;
		Cursor c = null;
		ArrayList accounts = null;
		MAccountInfo accountInfo = null;
		try {
			DBHelper mdbHelper = new DBHelper(context);
			db = mdbHelper.getReadableDatabase();
			// No selection, so temporary and regular accounts are both returned, newest first.
			c = db.query("accountinfo", columns, null, null, null, null,
					"_id DESC");

			if (c != null && c.moveToFirst()) {
				accounts = new ArrayList();

				for (int i = 0; i < columns.length; i++) {
					String key = columns[i];
					// Reads each requested column once; a missing column throws and ends with the
					// list as it stands, which may be null.
					c.getString(c.getColumnIndex(key));

				}

				do {
					accountInfo = new MAccountInfo();

					accountInfo.setName(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[0]))));
					accountInfo.setOpenid(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[1]))));
					accountInfo.setVivoToken(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[2]))));
					accountInfo.setId(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[3]))));
					accountInfo.setPackageName(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[4]))));
					accountInfo
							.setVisitor(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[5])))); // 将visitor传入对象.
					accountInfo
							.setUuid(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[6])))); // 将uuid传入对象
					accountInfo.setLoginTime(decryptAccountInfo(c.getString(c
							.getColumnIndex(columns[7])))); // 将登录记录传入对象
					accountInfo
							.setPwd(decryptAccountInfo(c.getString(c
									.getColumnIndex(columns[8]))));
					accounts.add(accountInfo);
				} while (c.moveToNext());
			}

		} catch (Exception e) {
			Log.e("FunctionUtils", "Cannot process all local msgs ", e);
		} finally {
			// Here the cursor and the database are both closed in finally, so they are released
			// even after a failure.
			if (c != null) {
				c.close();
				c = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
		return accounts;

	}

	/**
	 * 删除数据库相关信息。
	 * 
	 * @param context
	 *            上下文对象
	 * @param accountName
	 *            账号名
	 */
	public static void delelteAccountInfo(Context context, String accountName) {
		BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
		bbkAccountManager.getGamePackageName();
		DBHelper mdbHelper = new DBHelper(context);
		SQLiteDatabase db = mdbHelper.getWritableDatabase();
		// The account name is encrypted to match the stored value, and every row with that name is
		// removed. Exceptions here reach the caller.
		int rowCount = db.delete("accountinfo", "name=? ",
				new String[] { encryptAccountInfo(accountName) });
		VivoLog.e("------------has delete row count:" + rowCount);
		db.close();

	}

	/**
	 * 删除数据库中临时账号
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static void deleteTempUser(Context context) {
		DBHelper mdbHelper = new DBHelper(context);
		SQLiteDatabase db = mdbHelper.getWritableDatabase();
		// Removes every row whose visitor column holds the encrypted text of "true".
		int rowCount = db.delete("accountinfo", "visitor=?",
				new String[] { encryptAccountInfo(String.valueOf(true)) });
		VivoLog.e("------------has delete row count:" + rowCount);
		// The cleaner runs on its own thread and may still be running after this method returns.
		new Thread(new TempUserCleaner(context)).start();

		db.close();

	}

	/**
	 * 删除所有临时账号
	 * 
	 * @param context
	 * 
	 */
	public static void deleteAllTempUser(Context context) {
		try {
			DBHelper mdbHelper = new DBHelper(context);
			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			// Does the same delete as deleteTempUser without starting the cleaner thread, and
			// catches any failure.
			int rowCount = db.delete("accountinfo", "visitor=?",
					new String[] { encryptAccountInfo(String.valueOf(true)) });
			VivoLog.e("------------has delete tempUser  row count:" + rowCount);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变某个账号的密码
	 * 
	 * @param context
	 *            上下文对象
	 * @param accountName
	 *            账号名
	 * @param pwd
	 *            要修改的账号密码
	 */
	public static void changeAccountPwd(Context context, String accountName,
			String pwd) {
		try {
			DBHelper mdbHelper = new DBHelper(context);
			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			ContentValues args = new ContentValues();
			// Both the new password and the name used in the selection are encrypted, so they
			// match rows written by the save paths.
			args.put("pwd", FunctionUtils.encryptAccountInfo(pwd));
			int rowCount = db.update("accountinfo", args, "name=?",
					new String[] { encryptAccountInfo(accountName) });
			if (db != null) {
				db.close();
			}
			VivoLog.e("------------has update row count:" + rowCount);
			// Reached only when the update and close did not throw; it calls exportDB on a new
			// helper instance.
			new VivoInsertAndExportDBUtil(context).exportDB();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the newest accountinfo row for the given game package, with each column decrypted,
	 * or null when there is no match or a failure occurs. columns follows the same nine-column
	 * order as queryAllExcpTemp.
	 */
	public static MAccountInfo queryGameAccount(Context context,
			String[] columns, String gamePkgName) {
		MAccountInfo accountInfo = null;
		try {
			DBHelper mdbHelper = new DBHelper(context);
			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			// The package name is encrypted so the stored ciphertext in pacakgefrom can match.
			Cursor cursor = db.query("accountinfo", columns,
					"pacakgefrom=?", new String[] { FunctionUtils
							.encryptAccountInfo(gamePkgName) }, null, null,
					"_id  DESC");
			if (cursor != null && cursor.moveToFirst()) {
				VivoLog.e("FunctionUtils", "游戏包名gamePkgName: " + gamePkgName
						+ " 有记录：" + cursor.getCount());
				accountInfo = new MAccountInfo();
				accountInfo.setName(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[0]))));
				accountInfo.setOpenid(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[1]))));
				accountInfo.setVivoToken(decryptAccountInfo(cursor
						.getString(cursor.getColumnIndex(columns[2]))));
				accountInfo.setId(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[3]))));
				accountInfo.setPackageName(decryptAccountInfo(cursor
						.getString(cursor.getColumnIndex(columns[4]))));
				accountInfo.setVisitor(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[5]))));
				accountInfo.setUuid(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[6]))));
				accountInfo.setLoginTime(decryptAccountInfo(cursor
						.getString(cursor.getColumnIndex(columns[7]))));
				accountInfo.setPwd(decryptAccountInfo(cursor.getString(cursor
						.getColumnIndex(columns[8]))));
			}
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return accountInfo;
	}

	/**
	 * 根据用户名查询密码
	 * 
	 * @param context
	 *            上下文对象
	 * @param accountName
	 *            账号名
	 * @return 返回的密码
	 */
	public static String queryAccountPwd(Context context, String accountName) {
		Cursor cursor = null;
		String pwd = null;
		try {
			DBHelper mdbHelper = new DBHelper(context);
			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			// Only the first matching row is read. A stored empty value decrypts to "", and no
			// match leaves pwd null.
			cursor = db.query("accountinfo",
					new String[] { "pwd" }, "name=?",
					new String[] { encryptAccountInfo(accountName) }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				pwd = decryptAccountInfo(cursor.getString(0));
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pwd;
	}

	/**
	 * 查询
	 * 
	 * @param columnNames
	 *            字段名称数组
	 * @param context
	 *            上下文对象
	 * @param uri
	 *            要查询的表的uri
	 * @return 查询结果的值集合
	 */
	public static ArrayList queryValues(String[] columnNames, Context context,
			Uri uri) {
		Cursor cursor = null;
		ArrayList array = null;
		// 旧版本的表没有openid字段，此时name字段未加密
		boolean hasOpenid = true;
		try {
			// The first attempt asks for the caller's columns. If the provider's table has no
			// openid column, the thrown message decides whether to retry.
			cursor = ((Activity) context).getContentResolver().query(uri,
					columnNames, null, null, KEY_ID + " DESC");// 默认取当前设备最新的账号
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.toString();
			if (msg.contains("Invalid column openid")) {
				// The retry replaces the caller's columns with three names, so the returned list
				// then holds name, vivoToken and id in that order.
				columnNames = new String[] { "name", "vivoToken", "id" };
				// This retry is outside any try, so a failure here reaches the caller.
				cursor = ((Activity) context).getContentResolver().query(uri,
						columnNames, null, null, KEY_ID + " DESC");// 默认取当前设备最新的账号
				hasOpenid = false;
			}
		}

		try {

			// Only the first row, the newest, is read; the list holds one value per column, not
			// one entry per row.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				array = new ArrayList();
				for (int k = 0; k < columnNames.length; k++) {
					String key = columnNames[k];
					int index = cursor.getColumnIndex(key);
					cursor.getString(index);
					Log.i("FunctionUtils", "key: " + key + " index: " + index);
					if (hasOpenid) {
						// Values are read by position k, which matches the projection order.
						array.add(decryptAccountInfo(cursor.getString(k)));
					} else {
						// In tables without openid, name is stored as plain text, so only name
						// skips decryption.
						if (key.equals("name")) {
							array.add(cursor.getString(k));
						} else {
							array.add(decryptAccountInfo(cursor.getString(k)));
						}
					}

				}

			}
		} catch (Exception e) {
			Log.e("FunctionUtils", "Cannot process all local msgs ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return array;
	}

	/**
	 * 删除所有登录记录
	 * 
	 * @param packageName
	 *            包名
	 * @param context
	 *            上下文对象
	 * @return 是否删除成功
	 */

	public static boolean delete(String packageName, Context context) {
		// No selection is passed, so the provider is asked to remove all rows at this URI. The
		// method returns true when at least one row was removed.
		int result = ((Activity) context).getContentResolver().delete(
				SDKACCOUNTINFO_CONTENT_URI, null, null);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 解密数据，解密失败时返回Base64解码后的数据
	 * 
	 * @param data
	 *            要解密的数据
	 * @return 解密完成的数据
	 */
	public static String decryptAccountInfo(String data) {
		String key = "ACCOUNT_INFO_KEY_PLACEHOLDER";
		String temp = null;
		String decryptResult = null;
		// Null or empty input returns "" without touching the cipher.
		if (!TextUtils.isEmpty(data)) {
			try {
				temp = new String(Base64.decode(data, Base64.DEFAULT));
				// decryptResult is set to the decoded text first, so a decrypt failure returns
				// that text. A Base64 decode failure leaves it null.
				decryptResult = temp;
				decryptResult = SimpleCrypto.decrypt(key, temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return "";
		}
		return decryptResult;
	}

	/**
	 * 计算字符串长度，数字和英文字母计为1，其他字母计为2，其余字符计为1
	 * 
	 * @param inputStr
	 *            输入的字符串
	 * @return 字符串的长度
	 */
	public static int strlen(String inputStr) {
		int str_len = 0;
		if (inputStr != null && inputStr.length() > 0) {
			// Scanning from the end does not change the total. Example: "ab" followed by one CJK
			// ideograph gives 1 + 1 + 2 = 4, since Character.isLetter is true for ideographs.
			for (int i = inputStr.length() - 1; i >= 0; i--) {
				char temp = inputStr.charAt(i);
				if (temp >= '0' && temp <= '9') {
					str_len = str_len + 1;
				} else if (temp >= 'a' && temp <= 'z') {
					str_len = str_len + 1;
				} else if (temp >= 'A' && temp <= 'Z') {
					str_len = str_len + 1;
				} else if (Character.isLetter(temp)) {
					str_len = str_len + 2;
				} else {
					str_len = str_len + 1;
				}
			}
		}
		return str_len;
	}

	/**
	 * 是否超过最大限制,返回true
	 * 
	 * @param str
	 *            需要标记的字符串
	 * @param checkLen
	 *            最大值
	 * @return 超过最大限制,返回true
	 */
	public static boolean isRestrictString(String str, int checkLen) {
		// A null str throws NullPointerException.
		int strLen = str.length();
		int enLen = 0;
		int cnLen = 0;
		for (int i = 0; i < strLen; i++) {
			char c = str.charAt(i);
			// Characters 0 to 126 weigh 1; every other character, including 127, weighs 3.
			if (c >= 0 && c < 127) {
				enLen++;
			} else {
				cnLen++;
			}

			if ((enLen + 3 * cnLen) == (checkLen + 1)) {
				return true;
			}

			// The method returns at the first character that pushes the weight past checkLen.
			// Example with checkLen 5: "abc" followed by one CJK character reaches 1, 2, 3, then
			// 6, so it returns true.
			if ((enLen + 3 * cnLen) > checkLen) {
				return true;
			}

		}

		return false;
	}

	/**
	 * 字符串的实际长度，非英文字符计算为3个字符
	 * 
	 * @param str
	 *            输入的字符串
	 * @return 字符串的实际长度
	 */
	public static int strlength(String str) {
		int enLen = 0;
		int cnLen = 0;
		int strLen = str.length();
		for (int i = 0; i < strLen; i++) {
			char c = str.charAt(i);
			if (c >= 0 && c < 127) {
				enLen++;
			} else {
				cnLen++;
			}
		}
		// Example: "a" followed by one CJK character gives 1 + 3 = 4.
		return enLen + (3 * cnLen);
	}

	/**
	 * 设置存储在SDCard上图片的文件名字
	 * 
	 * @return 文件名字
	 */
	public static String setImageName() {
		Date date = new Date(System.currentTimeMillis());
		// Uses the default locale and time zone, so two calls within the same second produce the
		// same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String path = dateFormat.format(date);
		path += ".jpg";
		return path;
	}

	/**
	 * 递归实现字符串反转
	 * 
	 * @param x
	 *            要进行反转的字符串
	 * @return 反转完成的字符串
	 */
	public static String reverse(String x) {
		// Recursion depth equals the string length, so very long input can overflow the stack.
		// Example: "abc" becomes 'c' + reverse("ab"), which gives "cba".
		if (x.length() == 0) {
			return "";
		} else {
			return x.charAt(x.length() - 1)
					+ reverse(x.substring(0, x.length() - 1));
		}
	}

	/**
	 * 获取存储的图片的名字
	 * 
	 * @param src
	 *            图片路径
	 * @return "图片名称.jpg"
	 */
	public static String getImageName(String src) {
		String imageName;
		try {
			// With no slash, lastIndexOf returns -1 and the whole string is kept. A null src
			// throws inside the try and falls back to a fixed name.
			imageName = src.substring(src.lastIndexOf("/") + 1, src.length());
		} catch (Exception e) {
			imageName = "imageName.jpg";
			e.printStackTrace();
		}
		return imageName;
	}

	/**
	 * 控制竖屏转化图片
	 * 
	 * @param bitmapSize
	 *            图片大小
	 * @param userBitmapSize
	 *            用户头像大小
	 */
	public static boolean continueLoad(int bitmapSize, int userBitmapSize) {
		// Returns true when bitmapSize is equal to or larger than userBitmapSize.
		if (bitmapSize < userBitmapSize) {
			return false;
		}
		return true;
	}

	/**
	 * 计算一个字符串的长度，单字节字符计为1个长度，其他字符计为2个长度
	 * 
	 * @param text
	 *            输入的字符串
	 * @return 字符串的长度
	 */

	public static int computeStringLength(CharSequence text) {
		int len = 0;
		if (text == null)
			return len;
		else {
			for (int i = 0, l = text.length(); i < l; i++) {
				String temp = String.valueOf(text.charAt(i));
				// Uses the platform default charset. Under UTF-8, ASCII encodes to 1 byte and
				// anything else to more, so "a" followed by one CJK character gives 3.
				if (temp.getBytes().length == 1)
					len += 1;
				else
					len += 2;
			}
		}
		return len;
	}

	/**
	 * 隐藏姓名或者手机号码中的中间若干位，1个字符返回*，其余情况中间加*
	 * （长度为一半的向下取整值，大于4按4处理）
	 * 
	 * @param oldStr
	 *            需要标记的字符串
	 * @return 标记完成的字符串
	 */
	public static String hideSomeCharOfNameOrPhone(String oldStr) {
		if (oldStr == null || "".equals(oldStr)) {
			return null;
		}
		int oldLen = oldStr.length();

		if (oldLen == 1) {
			return "*";
		}

		// 中间隐藏的长度为一半的向下取整值，大于4按4处理
		int starCount = oldLen / 2;
		int subHead = 0;
		if (starCount > 4) {
			starCount = 4;
		}
		int leftCount = oldLen - starCount;
		// For length 2, starCount is 1 and subHead 0, so the first character is starred and the
		// second kept.
		subHead = leftCount / 2;

		String start = oldStr.substring(0, subHead);
		String end = oldStr.substring(subHead + starCount);
		String estr = "";
		for (int i = 0; i < starCount; i++) {
			estr += "*";
		}

		// The hidden part is only logged; the caller gets just the masked string.
		String hideMiddle = oldStr.substring(subHead, subHead + starCount);
		String hideString = start + estr + end;
		Log.d("FunctionUtils", "start+middle+end+estr=" + start + estr
				+ end);
		// 展示隐藏的字符串部分
		Log.d("FunctionUtils", "hideString=" + hideMiddle);
		return hideString;
	}

	/**
	 * 隐藏密码中的若干位
	 * 
	 * @param oldStr
	 *            密码
	 * @return 隐藏后的密码
	 */
	public static String[] hideSomeCharOfPassword(String oldStr) {
		if (oldStr == null || "".equals(oldStr)) {
			return null;
		}
		int oldLen = oldStr.length();
		if (oldLen == 1) {
			// A one-character password returns a star and the original character as the hidden
			// part.
			return new String[] { "*", oldStr };
		}
		// Keeps only the first and last characters. Example: "abcd" returns {"a**d", "bc"}.
		int starCount = oldLen - 2;

		String start = oldStr.substring(0, 1);
		String end = oldStr.substring(oldLen - 1);
		String estr = "";
		for (int i = 0; i < starCount; i++) {
			estr += "*";
		}

		String hideMiddle = oldStr.substring(1, 1 + starCount);
		String hideString = start + estr + end;
		Log.d("FunctionUtils", "start+middle+end+estr=" + start + estr
				+ end);
		return new String[] { hideString, hideMiddle };
	}

	/**
	 * 隐藏电子邮箱中的中间若干位字符
	 * 
	 * @param oldStr
	 *            需要隐藏字符的邮箱地址
	 * @return 已经隐藏完成的邮箱地址
	 */
	public static String hideSomeCharOfEmail(String oldStr) {
		if (oldStr == null || "".equals(oldStr)) {
			return null;
		}
		if (oldStr.length() == 1) {
			return "*";
		}
		String pStr = oldStr;
		String blankString = "";

		// Requiring lastIndexOf to be greater than 0 means a leading @ does not split the string.
		// The domain is kept with its @.
		if (oldStr.contains("@") && oldStr.lastIndexOf("@") > 0) {
			pStr = oldStr.substring(0, oldStr.lastIndexOf("@"));
			blankString = oldStr.substring(oldStr.lastIndexOf("@"));
		}

		int oldLen = pStr.length();
		if (oldLen == 1) {
			// A one-character local part becomes "*" followed by the domain.
			return "*" + blankString;
		}
		// 中间隐藏的长度为一半的向下取整值，大于4按4处理
		int starCount = oldLen / 2;
		int subHead = 0;
		if (starCount > 4) {
			starCount = 4;
		}
		int leftCount = oldLen - starCount;
		subHead = leftCount / 2;

		String start = pStr.substring(0, subHead);
		String end = pStr.substring(subHead + starCount);
		String estr = "";
		for (int i = 0; i < starCount; i++) {
			estr += "*";
		}

		String hideMiddle = pStr.substring(subHead, subHead + starCount);
		String hideString = start + estr + end + blankString;
		Log.d("FunctionUtils", "start+middle+end+estr=" + start + estr
				+ end + blankString);
		// 展示隐藏的字符串部分
		Log.d("FunctionUtils", "hideString=" + hideMiddle);
		return hideString;
	}

	/**
	 * Replaces about the middle third of s with stars and returns {masked string, replaced
	 * substring}. A null s throws at the length call.
	 */
	public static String[] transformString(String s) {
		String array = "******************************";
		// 处理好的字符串
		String changedString, replaceString = "";
		// 被处理转化的字符串的长度
		int sLength = s.length();
		// Strings shorter than 2 are returned unchanged with an empty replaced part.
		if (sLength < 2)
			changedString = s;
		else {
			// 处理的长度
			int handleLength = 0;
			// handleLength is the ceiling of sLength / 3, so 7 gives 3 and 9 gives 3.
			if (sLength % 3 != 0)
				handleLength = sLength / 3 + 1;
			else
				handleLength = sLength / 3;

			// 处理的开始位置
			int startHandle = 0;
			// Picks the start so the masked run sits near the centre. Example: length 7 with
			// handleLength 3 (both odd) starts at 3 - 1 = 2 and ends at 4, so "abcdefg" becomes
			// "ab***fg".
			if (sLength % 2 == 0 && handleLength % 2 == 0) {
				startHandle = sLength / 2 - handleLength / 2;
			} else if (sLength % 2 != 0 && handleLength % 2 != 0) {
				startHandle = sLength / 2 - handleLength / 2;
			} else if (sLength % 2 != 0 && handleLength % 2 == 0) {
				startHandle = sLength / 2 - handleLength / 2 + 1;
			} else if (sLength % 2 == 0 && handleLength % 2 != 0) {
				startHandle = sLength / 2 - handleLength / 2;
			}
			// 处理的结束位置
			int endHandle = startHandle + handleLength - 1;

			// The star source is 30 characters long, so this branch is taken only when more than
			// 30 characters must be masked, which needs s longer than 90.
			if (handleLength > array.length()) {
				changedString = s.substring(0, startHandle - 1) + array
						+ s.substring(endHandle + 1, sLength - 1);
			} else {
				changedString = s.substring(0, startHandle)
						+ array.substring(0, handleLength)
						+ s.substring(endHandle + 1, sLength);
			}
			// 目标替换字符串
			replaceString = s.substring(startHandle, endHandle + 1);
		}
		Log.d("FunctionUtils", "beforTransform=" + s
				+ ", afterTransform=" + changedString + ", replaceString="
				+ replaceString);
		String[] result = new String[2];
		result[0] = changedString;
		result[1] = replaceString;
		return result;
	}

	/**
	 * 是否为空字符
	 * 
	 * @param str
	 *            字符串
	 * @return 如果是空字符串或是null，返回true,正常字符串返回false
	 */
	public static boolean isNull(String str) {
		// Whitespace-only strings count as empty because of the trim.
		if (str == null || str.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是合法手机号，目前总是返回false
	 * 
	 * @param phone
	 *            手机号码
	 * @return false
	 */
	public static boolean isPhone(String phone) {
		if (isNull(phone))
			return false;
		boolean phoneflag = false;
		return phoneflag;

	}

	/**
	 * 判断是否是邮箱账号
	 * 
	 * @param email
	 *            邮箱地址
	 * @return 如果是合法邮箱地址，返回true，反之返回false
	 */
	public static boolean isEmail(String email) {
		boolean isMail = false;
		int length = 0;
		// A null email throws NullPointerException. Without an @ the length stays 0 and the method
		// returns false.
		if (email.contains("@")) {
			length = computeStringLength(email);
		} else {
			length = 0;
		}
		// Uses the weighted length, where non-ASCII characters count 2, so a long address is
		// rejected before the regex runs.
		if (length > 0 && length <= 50) {
			String patterns = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
			if (email.matches(patterns)) {
				isMail = true;
			}
		}
		return isMail;
	}

	/**
	 * Reads the "uuid" user data of the first account of ACCOUNT_TYPE; returns null when no such
	 * account exists.
	 */
	public static String getUuid(Context context) {
		return getAccountInfo("uuid", context);
	}

	/**
	 * 从AccountsDb登录信息中获取指定值。若未登陆vivo账号，返回null
	 * 
	 * @param key
	 *            指定值，如openid等
	 * @param context
	 *            上下文对象
	 * @return 获取的指定值；若未登陆帐号，返回null
	 */
	public static String getAccountInfo(String key, Context context) {
		Account account = getNativeAccount(context);
		AccountManager am = AccountManager.get(context);

		// A missing account returns null before any user data is read.
		if (account == null) {
			return null;
		}

		return am.getUserData(account, key);
	}

	public static boolean isVivoAccountLogin(Context context) {
		Account account = getNativeAccount(context);
		return account != null;
	}

	public static Account getNativeAccount(Context context) {
		if (context == null) {
			return null;
		}
		Account account = null;
		AccountManager am = AccountManager.get(context);
		// When several accounts share the type, only the first one returned by AccountManager is
		// used.
		Account[] accounts = am.getAccountsByType(FunctionUtils.ACCOUNT_TYPE);
		if (accounts != null && accounts.length > 0) {
			account = accounts[0];
		}

		return account;
	}

	/**
	 * 更新帐号信息
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @param context
	 *            上下文对象
	 */
	public static void updateAccountInfo(String key, String value,
			Context context) {
		Account account = getNativeAccount(context);

		// Without an account the update is dropped silently.
		if (null == account) {
			return;
		}
		AccountManager am = AccountManager.get(context);
		am.setUserData(account, key, value);
	}

	/**
	 * Adds device and account fields to the given values in place. A null contentValues is
	 * ignored.
	 */
	public static void appendGreneralInfomation(ContentValues contentValues,
			Context context) {
		if (contentValues == null) {
			return;
		}
		context.getResources().getConfiguration();
		BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// When no telephony service is available, no fields are added at all and only an error is
		// logged.
		if (tm != null) {
			// getDeviceId is not wrapped in a try, so a SecurityException here reaches the caller.
			String imei = tm.getDeviceId();
			String model = Build.MODEL; // 型号
			String openid = bbkAccountManager.getOpenId();

			// A null IMEI or the text "0" is replaced by a fixed fallback value, so the imei
			// column is always filled.
			if (imei != null && !imei.equals("0")) {
				contentValues.put("imei", imei);
			} else {
				imei = "012345678987654";
				contentValues.put("imei", imei);
			}
			Log.i("FunctionUtils", "openid == null" + (openid == null));
			// A null, "0" or empty openid is stored as a dash placeholder instead.
			if (openid != null && !openid.equals("0") && !openid.equals("")) {
				contentValues.put("openid", openid);
			} else {
				openid = "——";
				contentValues.put("openid", openid);
			}
			contentValues.put("time", System.currentTimeMillis());
			contentValues.put("vercode", "apk_2.0.08");
			contentValues.put("model", model);
			// This key matches the column that query and queryGameAccount select on.
			contentValues.put("pacakgefrom",
					VivoMakeDiffUtil.getPackageName(context));
		} else {
			Log.e("FunctionUtils",
					"appendGreneralInfomation, can not get TelephonyManager instance");
		}
	}

	/**
	 * 判断sd卡上面数据库备份文件是否存在
	 * 
	 * @param dbName
	 *            数据库名称
	 * @param context
	 *            上下文对象
	 * @return 若存在，返回true，反之返回false
	 */
	public static boolean exist(String dbName, Context context) {
		boolean exist = false;
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			// Returns false when the storage root is not writable, even if the file exists. Every
			// exception is swallowed.
			if (sdCardDir.canWrite()) {
				File dbFile = new File(sdCardDir
						+ File.separator
						+ FunctionUtils.mFilePathRoot
						+ File.separator
						+ FunctionUtils.mFilePath);
				if (dbFile.exists()) {
					exist = true;
				}
			}
		} catch (Exception e) {

		}

		VivoLog.i("FunctionUtils", "--------sd卡上是否存在数据库----------"
				+ exist);

		return exist;
	}

	/**
	 * 导出数据库到SD卡
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static void exportDB(Context context) {
		VivoLog.i("FunctionUtils",
				"---------exportDB sd canWrite: "
						+ Environment.getExternalStorageDirectory().canWrite());
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			if (sdCardDir.canWrite()) {
				// 获取/data/data/<应用程序名>/databases目录
				String dbName = "sdkaccountinfo.db";
				// Builds the source path as data/data/<package>/databases/<name>.
				String currentDB = "data/data/" + context.getPackageName()
						+ "/databases/" + dbName;
				String backupDB = sdCardDir + File.separator
						+ FunctionUtils.mFilePathRoot + File.separator;
				File dbcurrentFile = new File(currentDB);// 得到目标文件

				File rootFile = new File(backupDB);
				// Creates the backup directory first so the file writes below have a parent.
				if (!rootFile.exists()) {
					rootFile.mkdirs();
				}

				try {
					// Opening in append mode creates an empty backup file if none exists, without
					// truncating an existing one.
					FileWriter fw = new FileWriter(backupDB + mFilePath, true);
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				String dbbackupName = FunctionUtils.mFilePath;
				String backFilePath = backupDB + dbbackupName;// 备份目标文件路径
				File dbbackupFile = new File(backFilePath);// 备份目标文件
				Log.i("FunctionUtils", "currentDB" + dbcurrentFile.exists()
						+ "backupDB" + rootFile.exists());
				// If the source database is missing, the method returns here, and the possibly
				// empty backup file created above remains.
				if (!dbcurrentFile.exists()) {// 当前数据库不存在，不需要导出
					return;
				}
				FileInputStream is = new FileInputStream(dbcurrentFile);// 得到数据库文件的数据流
				FileOutputStream os = null;
				try {
					// FileOutputStream truncates the backup on open, so no bytes from an older,
					// longer copy remain.
					os = new FileOutputStream(dbbackupFile);
					FileChannel iChannel = is.getChannel();
					FileChannel oChannel = os.getChannel();
					oChannel.transferFrom(iChannel, 0, iChannel.size());
				} finally {
					// The nested finally closes the output stream even when closing the input
					// stream throws.
					try {
						is.close();
					} finally {
						if (os != null) {
							os.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从SD卡导入数据库
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static void importDB(Context context) {
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			// Importing also requires the storage root to be writable, not just readable.
			if (sdCardDir.canWrite()) {
				// 获取/data/data/<应用程序名>/databases目录
				String dbName = "sdkaccountinfo.db";
				String backupDB = sdCardDir + File.separator
						+ FunctionUtils.mFilePathRoot + File.separator
						+ FunctionUtils.mFilePath;
				String currentDB = "data/data/" + context.getPackageName()
						+ "/databases/" + dbName;

				File backfile = new File(backupDB);
				File currentfile = new File(currentDB);
				VivoLog.e("------------currentDB:" + backfile.exists() + " backupDB: "
						+ currentfile.exists());
				// With no backup file, the live database is left untouched.
				if (!backfile.exists()) {
					return;
				}

				FileInputStream is = new FileInputStream(backfile);// 得到数据库文件的数据流
				FileOutputStream os = null;
				try {
					// Overwrites the live database file in place with the backup's bytes.
					os = new FileOutputStream(currentfile);
					FileChannel iChannel = is.getChannel();
					FileChannel oChannel = os.getChannel();
					oChannel.transferFrom(iChannel, 0, iChannel.size());
				} finally {
					try {
						is.close();
					} finally {
						if (os != null) {
							os.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setString(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk before this method returns.
		Editor editor = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(SHPREF_NAME,
				0);
		// Mode 0 is MODE_PRIVATE; a missing key yields "".
		return settings.getString(key, "");
	}

	/**
	 * 把dip转换为像素：屏幕宽度为480时返回dip+110，否则按屏幕密度计算
	 * 
	 * @param context
	 *            上下文对象
	 * @param dip
	 *            输入值
	 * @return 像素值
	 */
	public static int dipToPix(Context context, int dip) {
		int screenWidth = getScreenWidth(context);
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		float density = displayMetrics.density;

		// Rounds half up for positive values. Example: dip 10 at density 2.0 gives (int) 20.5 =
		// 20.
		int pix = (int) (dip * density + 0.5);
		// At a screen width of exactly 480 pixels, density is ignored: dip 10 gives 120.
		if (screenWidth == 480) {
			pix = dip + 110;
		}

		VivoLog.e("sdx", "screenWidth:" + screenWidth + "dip: " + dip
				+ " density: " + density + " pix：" + pix);
		return pix;
	}

	/**
	 * @description 得到当前屏幕宽度
	 * @param context
	 *            上下文对象
	 * @return 当前屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels follows the current orientation, so rotating the screen swaps width and
		// height.
		return dm.widthPixels;
	}

	/**
	 * @description 得到当前屏幕高度
	 * @param context
	 *            上下文对象
	 * @return 当前屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 获取硬件设备的IMEI号
	 * 
	 * @param context
	 *            上下文对象
	 * @return IMEI号
	 */
	public static String getDeviceIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);// 取出IMEI
		String imei = telephonyManager.getDeviceId();

		// Null, empty or "0" falls back to the same fixed value used by appendGreneralInfomation.
		if (TextUtils.isEmpty(imei) || "0".equals(imei)) {
			imei = "012345678987654";
		}
		return imei;
	}

	public static ArrayList getParamsList(HashMap params) {
		ArrayList paramsList = new ArrayList();
		// HashMap iteration order is unspecified, so values are not listed in insertion order.
		// Keys are dropped and null values become "".
		for (Object entry : params.entrySet()) {
			Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) entry;
			entry2.getKey();
			String value = (String) entry2.getValue();
			if (value == null) {
				value = "";
			}
			paramsList.add(value);
		}

		return paramsList;
	}

	public static String getEmmcId() {
		String cid = "";
		try {
			// max 0 asks readTextFile for the whole file; the result is trimmed.
			cid = FunctionUtils.readTextFile(new File(
					"/sys/block/mmcblk0/device/cid"), 0, null).trim();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// The second path is tried only after an IOException from the first. If both reads
			// fail, cid stays "".
			if (TextUtils.isEmpty(cid)) {
				try {
					cid = FunctionUtils.readTextFile(
							new File("/sys/ufs/ufsid"), 0, null).trim();
				} catch (IOException ioe_NEW) {
					ioe_NEW.printStackTrace();
				}
			}
		}
		return cid;
	}

	public static String readTextFile(File file, int max, String ellipsis)
			throws IOException {
		// Three modes by max: a positive max (or 0 with a known size) reads the head, a negative
		// max keeps the last -max bytes, and 0 with a zero-size file reads in chunks.
		InputStream input = new FileInputStream(file);
		BufferedInputStream bInputStream = new BufferedInputStream(input);
		// 实际读取的字节数
		int realreadCount = -1;
		try {
			long fileSize = file.length();
			if (max > 0 || (fileSize > 0 && max == 0)) {
				// Example: fileSize 100 with max 0 becomes max 100; fileSize 100 with max 50 stays
				// 50.
				if (fileSize > 0 && (max == 0 || fileSize < max))
					max = (int) fileSize;
				// One extra byte reveals overflow. With max 50 and a 100-byte file, 51 bytes
				// arrive, so the first 50 are returned plus the ellipsis.
				byte[] array = new byte[max + 1];
				realreadCount = bInputStream.read(array);
				if (realreadCount <= 0) {
					return "";
				}
				if (realreadCount <= max) {
					return new String(array, 0, realreadCount);
				} else {
					if (ellipsis == null) {
						return new String(array, 0, max);
					}
					return new String(array, 0, max) + ellipsis;
				}
			} else if (max < 0) {
				int len;
				boolean rolled = false;
				byte[] last = null, sub = null;
				// Two buffers alternate: last holds the previous full chunk and sub receives the
				// next read. The loop continues while each read fills sub completely.
				do {
					if (last != null) {
						rolled = true;
					}
					byte[] tmp = last;
					last = sub;
					sub = tmp;
					if (tmp == null) {
						sub = new byte[-max];
					}
				} while ((len = bInputStream.read(sub)) == sub.length);
				// Nothing was read at all.
				if (last == null && len <= 0)
					return "";
				// The input ended within the first chunk, so that partial chunk is the whole tail.
				if (last == null)
					return new String(sub, 0, len);
				if (len > 0) {
					rolled = true;
					// Shifts last left by len and appends the len new bytes. Example: max -4 with
					// "abcdefghij" gives last "efgh" and len 2, so last becomes "ghij" and rolled
					// is true.
					System.arraycopy(last, len, last, 0, last.length - len);
					System.arraycopy(sub, 0, last, last.length - len, len);
				}
				// The ellipsis is added only when earlier bytes were dropped; input of exactly
				// -max bytes returns without it.
				if (ellipsis == null || !rolled) {
					return new String(last);
				}
				return ellipsis + new String(last);
			} else {
				ByteArrayOutputStream contents = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				// Reading stops at the first read shorter than 1024 bytes, and the bytes are
				// decoded with the default charset.
				do {
					len = bInputStream.read(buf);
					if (len > 0) {
						contents.write(buf, 0, len);
					}

				} while (len == buf.length);
				return contents.toString();
			}

		} finally {

			// Both streams are closed on every path, including the early returns above.
			bInputStream.close();
			input.close();
		}
	}

	// 判断SIM卡是否可用(并不确保一定有)
	public static boolean hasSimAndEnable(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean isFlight = (Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0);
		boolean simAbsent = (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT);
		// Any SIM state other than absent, such as locked, counts as usable unless airplane mode
		// is on.
		if ((isFlight | simAbsent)) {
			return false;
		} else {
			return true;
		}
	}

	public static String getSecretAccount(String substr) {
		String secretPhone = "";
		if (!TextUtils.isEmpty(substr)) {
			String[] acc = null;
			int emailLenth = -1;
			int cutLength = -1;

			if (substr.contains("@")) {
				acc = substr.split("@");
				if ((emailLenth = acc[0].length()) > 3) {
					cutLength = emailLenth - 3;
					if (emailLenth - 3 > 4) {
						cutLength = 4;
					}
					secretPhone = acc[0].substring(0, cutLength)
							+ "**"
							+ acc[0].substring(acc[0].length() - 1)
							+ "@" + acc[1];
				} else {
					secretPhone = substr;
				}

			} else {// 手机号码
				// Eleven characters are treated as a phone number: "13812345678" becomes
				// "138****5678".
				if (substr.length() == 11) {
					secretPhone = substr.substring(0, 3) + "****"
							+ substr.substring(7);
				} else {
					// Other lengths above 3 use the email rule without a domain: "123456" becomes
					// "123**6".
					if ((emailLenth = substr.length()) > 3) {
						cutLength = emailLenth - 3;
						if (emailLenth - 3 > 4) {
							cutLength = 4;
						}
						secretPhone = substr.substring(0, cutLength) + "**"
								+ substr.substring(substr.length() - 1);
					} else {
						// Length 3 gives "a*c" from "abc", length 2 gives "a*", and length 1 is
						// returned unchanged.
						if (emailLenth == 3) {
							secretPhone = substr.substring(0, 1)
									+ "*"
									+ substr.substring(substr.length() - 1);
						} else if (emailLenth == 2) {
							secretPhone = substr.substring(0, 1) + "*";
						} else {
							secretPhone = substr;
						}
					}
				}
			}
		}
		return secretPhone;
	}

	public static boolean ifShowTempUpdateDialog(Context context) {
		BBKAccountManager mgr = new BBKAccountManager(context);
		boolean firstNotice = mgr.getGameFirstNotice();
		String isRemindUpgrade = mgr.getIsRemindUpgrade();
		String isForceUpgrade = mgr.getIsForceUpgrade();
		VivoLog.e("FunctionUtils", "---- firstNotice: " + firstNotice);
		VivoLog.e("FunctionUtils", "---- isRemindUpgrade: " + isRemindUpgrade);
		VivoLog.e("FunctionUtils", "---- isForceUpgrade: " + isForceUpgrade);

		boolean canShow = false;
		// The first call after the flag is set clears it and returns false. Later calls return
		// true when either upgrade flag is "1".
		if (firstNotice) { // 若是刚登录需要显示的，不显示弹窗
			canShow = false;
			mgr.setGameFirstNotice(false);
		} else {
			if (isRemindUpgrade.equals("1") | isForceUpgrade.equals("1")) {
				canShow = true;
			} else {
				canShow = false;
			}
		}
		VivoLog.e("FunctionUtils", "---- canShow: " + canShow);
		return canShow;
	}

	/**
	 * 判断是否需要弹出提示框提示更新游戏. 首次检查时不弹出，首次检查3天后每天最多弹出一次.
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static boolean checkShowTempUpdateDialog(Context context) {
		BBKAccountManager mgr = new BBKAccountManager(context);
		boolean firstNotice = mgr.getGameFirstNotice();
		VivoLog.e("FunctionUtils", "----game is firstNotice: " + firstNotice);

		boolean afterThreeDay = false; // 判断只有第一次轮询后3天才会弹出對話框
		long gameFirstCheckTime = mgr.getGameFirstCheckNoticeTime();
		long timeNow = System.currentTimeMillis();
		long dialog_time = timeNow - gameFirstCheckTime;

		// 259200000 ms is 3 days (3 × 24 × 3600 × 1000).
		if (dialog_time > 0 && dialog_time > 259200000L) { // 弹出对话框的时间为开始检查的3天后
			afterThreeDay = true;
		}

		VivoLog.e("FunctionUtils", "----game is afterThreeDay: "
				+ afterThreeDay);

		long lastNoTime = 0;

		lastNoTime = mgr.getGameLastTempUpNoticeTime();
		VivoLog.e("FunctionUtils", "----game is lastNoTime: "
				+ (new Date(lastNoTime).toString()));
		VivoLog.e("FunctionUtils", "----cur time: "
				+ (new Date().toString()));
		boolean isNotice = false;
		// The first check clears the flag and records the current time as the first-check time,
		// which starts the three-day wait.
		if (firstNotice) { // 若是刚登录需要显示的，不显示弹窗
			isNotice = false;
			mgr.setGameFirstNotice(false);
			mgr.setGameFirstCheckNoticeTime(System.currentTimeMillis());

		} else {
			if (afterThreeDay) {
				// Compares calendar dates in GMT+8, so one prompt is allowed per calendar day in
				// that zone. Nothing here records a new notice time, so the same-day test relies
				// on the stored value.
				Time t = new Time("GMT+8");
				t.setToNow();
				int year = t.year;
				int month = t.month;
				int date = t.monthDay;
				Time t2 = new Time("GMT+8");
				t2.set(lastNoTime);
				int lastYear = t2.year;
				int lastMonth = t2.month;
				int lastDate = t2.monthDay;
				if (year != lastYear || (month != lastMonth)
						|| (date != lastDate)) {
					isNotice = true;
				}
			}
		}

		return isNotice;

	}

}
