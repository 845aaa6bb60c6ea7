/*
 * Opens and guards a single SQLite helper for an account database kept on shared external storage
 * under a hidden directory, outside the app's private storage. Callers go through getHelper, which
 * checks that storage is mounted and that the directory exists with the access asked for. They
 * then call getReadableDatabase or getWritableDatabase, which also confirm that the accountinfo
 * table holds all nine expected account columns before handing the database out. All these paths
 * and closeHelper synchronize on the one LOCK object and share the static instance, which
 * closeHelper discards so the next getHelper builds a new one.
 */
package com.vivo.sdkplugin.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.vivo.unionsdk.Log2;

import java.io.File;

public final class AccountShareDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "AccountShareSqliteHelper";
    /**
     * Version stamped on the database file: a file with a higher version reaches onDowngrade,
     * which wipes and recreates the table, while a lower one reaches onUpgrade, which changes
     * nothing.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Shared monitor for getHelper, both database getters and closeHelper; Java monitors are
     * reentrant, so getHelper can call closeHelper while holding it.
     */
    private static final Object LOCK = new Object();
    private static AccountShareDbHelper instance;
    private static File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * Fixed once at class load; for example a storage root of /storage/emulated/0 gives
     * /storage/emulated/0/.vivoAccountsdk/sdkaccountinfo.db, while getHelper rebuilds the
     * directory path from a fresh storage lookup.
     */
    private static final String dbPath =
            externalStorageDir + File.separator + ".vivoAccountsdk" + File.separator
                    + "sdkaccountinfo.db";
    private static boolean columnsVerified = false;
    /**
     * Stays true until a getter finds every expected column, so the sqlite_master lookups repeat
     * on each call until one check passes.
     */
    private boolean mNeedColumnsCheck = true;

    private AccountShareDbHelper(Context context) {
        super(context, dbPath, (SQLiteDatabase.CursorFactory) null, DATABASE_VERSION);
    }


    /**
     * Returns the shared helper, or null when storage is not mounted, the directory cannot be
     * created, or it lacks the access asked for: write access when requestWrite is true, read
     * access otherwise.
     */
    public static AccountShareDbHelper getHelper(Context context, boolean requestWrite) {
        synchronized (LOCK) {
            String sdcardState = Environment.getExternalStorageState();
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {

                String dirName = File.separator + ".vivoAccountsdk";
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + dirName);
                boolean dirExits;
                if (!dir.exists()) {
                    Log2.debug("AccountShareSqliteHelper", "getHelper, file not exist, try mk");
                    dirExits = dir.mkdirs();
                    // A helper left from before the directory vanished is closed and cleared, so
                    // the instance == null check below builds a new one.
                    if (instance != null) {
                        Log2.debug("AccountShareSqliteHelper", "getHelper, close helper");
                        closeHelper();
                    }
                } else {
                    dirExits = true;
                }

                if (dirExits) {
                    // && binds tighter than ||, so this reads as (writing and not writable) or
                    // (reading and not readable).
                    if (requestWrite && !dir.canWrite() || !requestWrite && !dir.canRead()) {
                        Log2.debug("AccountShareSqliteHelper",
                                "getHelper, request helper, but cant write or read, requestWrite="
                                        + requestWrite);
                        return null;
                    } else {
                        if (instance == null) {
                            Log2.debug("AccountShareSqliteHelper", "getHelper, new helper");
                            instance = new AccountShareDbHelper(context);
                        }

                        return instance;
                    }
                } else {
                    Log2.debug("AccountShareSqliteHelper", "getHelper, dirExits = false");
                    return null;
                }

            } else {
                Log2.debug("AccountShareSqliteHelper", "getHelper, sdcard not mounted");
                return null;
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log2.debug("AccountShareSqliteHelper", "------onCreate() enter--------");

        String createTableSQL11 = "CREATE TABLE IF NOT EXISTS " +
                "accountinfo"
                + " (_id INTEGER PRIMARY KEY, name TEXT, vivoToken TEXT, uuid TEXT, "
                + "visitor TEXT, id TEXT, pacakgefrom TEXT, openid TEXT, pwd TEXT, time "
                + "TEXT );";
        sqLiteDatabase.execSQL(createTableSQL11);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log2.debug(TAG, "onUpgrade->oldVersion: " + oldVersion + ",newVersion: " + newVersion);

    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log2.debug(TAG, "onDowngrade->oldVersion: " + oldVersion + ",newVersion: " + newVersion);
        resetTables(database);
    }

    /**
     * Drops every table listed in sqlite_master except android_metadata, then recreates
     * accountinfo, all in one transaction. Errors while dropping are only printed, so recreation
     * still runs; any other failure falls back to dropping and recreating accountinfo alone, and
     * that path also marks the transaction successful.
     */
    private void resetTables(SQLiteDatabase database) {
        // Reset all tables in the database.
        database.beginTransaction();
        try {
            Cursor cursor = database.query("sqlite_master", new String[]{"name"}, "type=?",
                    new String[]{"table"}, null, null, null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    if (!"android_metadata".equals(tableName)) {
                        database.execSQL("DROP TABLE IF EXISTS " + tableName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            onCreate(database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            database.execSQL("DROP TABLE IF EXISTS accountinfo");
            onCreate(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Looks for a sqlite_master row for the table whose CREATE statement contains the column name
     * as a substring; for example "id" matches the statement through _id, uuid or openid alone. No
     * row, a null cursor or a missing table gives false, while a query error is logged and leaves
     * the default true.
     */
    private static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean isColumnExists = true;
        try {
            String checkSql = "select * from sqlite_master  where name = ? and sql like ?";
            cursor = db.rawQuery(checkSql, new String[]{tableName, "%" + columnName + "%"});
            if (cursor == null || !cursor.moveToFirst()) {
                isColumnExists = false;
            }
        } catch (Exception e) {
            //keep default isColumnExists
            Log2.error(TAG, "checkColumnExists..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Log2.info(TAG, "checkColumnExists..." + columnName + ":" + isColumnExists);

        return isColumnExists;
    }

    /**
     * Opens through the superclass, discards the shared helper when that yields nothing, and
     * returns null when a column is missing so callers treat the database as unusable.
     */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;

            try {
                db = super.getReadableDatabase();
            } catch (Exception e) {
                Log2.error(TAG, "getReadableDatabase exception: ", e);
            }

            if (db == null) {
                // Clearing the helper here makes the next getHelper call create a fresh one
                // instead of reusing one that failed to open.
                closeHelper();
                Log2.warn(TAG, "getReadableDatabase, db null");
            } else if (mNeedColumnsCheck) {
                Log2.debug(TAG, "getReadableDatabase, checkColumn");
                try {
                    String[] column = new String[]{"name", "openid",
                            "vivoToken", "id", "pacakgefrom", "visitor", "uuid",
                            "time", "pwd"};
                    int count = column.length;

                    for (int i = 0; i < count; ++i) {
                        String item = column[i];
                        //检查列
                        if (!columnExists(db, "accountinfo", item)) {
                            Log2.warn(TAG, "column not exist = " + item);
                            mNeedColumnsCheck = true;
                            db = null;
                            break;
                        }
                        // Cleared after each column that is found and set back to true on the
                        // first missing one, so a missing column makes the next call check again.
                        mNeedColumnsCheck = false;
                    }
                } catch (Exception e) {
                    // An error here leaves db as opened, so it is still returned.
                    Log2.warn(TAG, "check table and column error." + e);
                }
            }

            return db;
        }
    }

    /**
     * Same flow as getReadableDatabase but opening for writing: a failed open discards the shared
     * helper and returns null, and a missing column also yields null.
     */
    @Override
    public final SQLiteDatabase getWritableDatabase() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;

            try {
                db = super.getWritableDatabase();
            } catch (Exception e) {
                Log2.error(TAG, "getWritableDatabase exception: ", e);
            }

            if (db == null) {
                Log2.debug(TAG, "getWritableDatabase, db null.");
                closeHelper();
            } else if (mNeedColumnsCheck) {
                Log2.debug(TAG, "getWritableDatabase, checkColumn");
                try {
                    String[] columns = new String[]{"name", "openid",
                            "vivoToken", "id", "pacakgefrom",
                            "visitor", "uuid", "time",
                            "pwd"};
                    int count = columns.length;

                    for (int i = 0; i < count; ++i) {
                        String column = columns[i];
                        if (!columnExists(db, "accountinfo", column)) {
                            Log2.info(TAG, "column not exist = " + column);
                            mNeedColumnsCheck = true;
                            db = null;
                            break;
                        }

                        mNeedColumnsCheck = false;
                    }
                } catch (Exception e) {
                    Log2.warn(TAG, "check table and column error." + e);
                }
            }

            return db;
        }
    }

    /**
     * instance is cleared even when close throws, so the next getHelper that passes its checks
     * builds a new helper.
     */
    private static void closeHelper() {
        synchronized (LOCK) {
            try {
                if (instance != null) {
                    Log2.debug(TAG, "helper close.");
                    instance.close();
                    instance = null;
                }
            } catch (Exception e) {
                Log2.warn(TAG, "closeHelper error.");
                instance = null;
            }
        }
    }
}
