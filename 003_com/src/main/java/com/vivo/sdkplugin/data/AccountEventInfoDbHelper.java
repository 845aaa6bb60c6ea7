/*
 * Owns the SQLite database named by vivo.SDKEVENTINFODBNAME and its one event table. Each add
 * opens the database, inserts one row and closes it again.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event log (table sdkeventinfo) that the account and payment parts record into and that
 * their receivers upload and clear.
 */
public class AccountEventInfoDbHelper extends SQLiteOpenHelper {

	private static final String TABLE = "sdkeventinfo";
	private static final int VERSION = 1;

	public AccountEventInfoDbHelper(Context context) {
		super(context, vivo.SDKEVENTINFODBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every event field is TEXT. The ContentValues passed to add must use these column names
		// as spelled, including pacakgefrom and endttime_param.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventid TEXT, imei TEXT, openid TEXT, time TEXT,"
				+ " vercode TEXT, model TEXT, pacakgefrom TEXT, param TEXT, starttime_param TEXT,"
				+ " endttime_param TEXT, packageName TEXT, version TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long add(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// Returns the new row id, or -1 on failure; finally closes the database even if insert
			// throws.
			return db.insert(TABLE, null, values);
		} finally {
			db.close();
		}
	}
}
