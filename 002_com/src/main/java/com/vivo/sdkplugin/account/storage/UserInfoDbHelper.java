/*
 * Creates and owns the app's private unionuserinfo.db database, whose single userinfo table holds
 * account fields as text columns keyed by _id. getInstance hands out one process-wide helper,
 * lazily built under the class lock. At version 1 an upgrade changes nothing, while a file with a
 * higher version is wiped and rebuilt by onDowngrade.
 */
package com.vivo.sdkplugin.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.unionsdk.Log2;

public final class UserInfoDbHelper extends SQLiteOpenHelper {

    private static final String UNIONACCOUNT_DATABASE_NAME = "unionuserinfo.db";
    private static final int DATABASE_VERSION = 1;
    private static UserInfoDbHelper instance;

    /**
     * The first context passed in builds the helper; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized UserInfoDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoDbHelper(context);
        }
        return instance;
    }

    private UserInfoDbHelper(Context context) {
        super(context, UNIONACCOUNT_DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log2.info("AccountSqliteHelper", "create databses table");
        String createTableSQL = "CREATE TABLE IF NOT EXISTS "
                + "userinfo"
                + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "openid TEXT, "
                + "uuid TEXT, "
                + "name TEXT, "
                + "vivoToken TEXT, "
                + "id TEXT, "
                + "pwd TEXT, "
                + "nick TEXT, "
                + "pacakgefrom TEXT, "
                + "visitor TEXT, "
                + "time TEXT, "
                + "phonenum TEXT, "
                + "email TEXT, "
                + "sk TEXT, "
                + "questions TEXT, "
                + "parentopenid TEXT"
                + ");";
        db.execSQL(createTableSQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    /**
     * Inside one transaction, drops every table listed in sqlite_master and recreates userinfo.
     * Errors while dropping are only printed so recreation still runs; any other failure drops and
     * recreates userinfo alone, and either path marks the transaction successful so endTransaction
     * commits it.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reset all tables in the database.
        db.beginTransaction();
        try {
            Cursor cursor = db.query("sqlite_master", new String[]{"name"},
                    "type" + "=?", new String[]{"table"}, null, null, null);

            try {
                while (cursor != null && cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    // android_metadata is kept, leaving the locale table Android maintains in its
                    // databases.
                    if (!"android_metadata".equals(tableName)) {
                        db.execSQL("DROP TABLE IF EXISTS " + tableName);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "userinfo");
            onCreate(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
