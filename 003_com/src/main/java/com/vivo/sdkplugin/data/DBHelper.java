/*
 * Stores saved login accounts in a local SQLite database and manages that database's lifecycle
 * through SQLiteOpenHelper. The constructor sets the file name and schema version, and onCreate
 * builds the accountinfo table the first time the file is opened. add() replaces an account entry
 * and update() rewrites its password. Every stored value passes through
 * FunctionUtils.encryptAccountInfo first, so lookups compare encrypted forms. Each data method
 * opens the writable database itself and closes it before returning, except onbuid(), which hands
 * the open database to its caller.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * 保存在vivo手机中的登录信息管理类
 * 
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "DBHelper";

    public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";

    // 事件打点
    public static final String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";

    public static final String KEY_PARAM = "param";
    public static final String KEY_VERCODE = "vercode";
    public static final String KEY_TIME = "time";
    public static final String KEY_MIEI = "imei";
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_MODEL = "model";

    /**
     * Must keep this spelling, since it is the column name created in onCreate and add() writes
     * through this key.
     */
    public static final String KEY_FROM = "pacakgefrom";
    public static final String KEY_ID = "_id";
    public static final String KEY_ACCOUNT_ID = "id";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_OPEN_ID = "openid";
    public static final String KEY_MAINOPENID = "mainopenid";

    public static final String KEY_VIVOTOKEN = "vivoToken";
    public static final String KEY_NAME = "name";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_PHONENUM = "phonenum";

    public static final String TAG_RETRIEVED_INFO = "retrievedinfo";
    public static final String KEY_EMAIL = "email";
    public static final String DEFAULT_SORT_ORDER = "_id DESC";
    public static final String PATH_ACCOUNT_INFO = "/accountinfo";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value makes it
     * call onUpgrade, which only logs, so columns added to onCreate will not appear in databases
     * that already exist.
     */
    private static final int VERSION_NEW = 4;

    private static final String DBNAME = "sdkaccountinfo.db";

    public DBHelper(Context context) {
        super(context, DBNAME, null, VERSION_NEW);
        VivoLog.e(TAG, "------DBHelper()--------");
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        VivoLog.e(TAG, "------onCreate() enter--------");
        // Every column except _id is text, so the time is kept as an encrypted string, not a
        // number.
        String sqlAccount = "CREATE TABLE IF NOT EXISTS accountinfo "
                + "(_id INTEGER PRIMARY KEY," + "name varchar[50],"
                + "pwd varchar[50]," + "uuid varchar[50]," + "visitor varchar[50],"
                + "id varchar[50]," + "vivoToken varchar[50]," + "pacakgefrom varchar[50]," + "openid varchar[50]," + "time varchar[50] );";
        sqliteDatabase.execSQL(sqlAccount);
    }

    /**
     * Opens or creates the database and logs its stored schema version. The caller owns the
     * returned handle and must close it.
     */
    public SQLiteDatabase onbuid() {
        SQLiteDatabase db = getWritableDatabase();
        VivoLog.e(TAG, "sdkaccountinfo's db version:" + db.getVersion());
        Log.i(TAG, "sdkaccountinfo's db version:" + db.getVersion());
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        VivoLog.e(TAG, "------onUpgrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);
        Log.i(TAG, "------onUpgrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        VivoLog.e(TAG, "------onDowngrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);
        Log.i(TAG, "------onDowngrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);

    }
    

    /**
     * Keeps at most one row per account name and source package, by deleting any matching row
     * before inserting. For example, calling this twice with the same name and package leaves one
     * row holding the second call's values.
     */
    public void add(String accountId, String vivoToken, String useracount, String pwd, String openid, String pacakgefrom,
                    String visitor, String UUID) {
        SQLiteDatabase db = getWritableDatabase();
        // 先删除
        int row = db.delete("accountinfo", "name=? and pacakgefrom=?",
                new String[]{FunctionUtils.encryptAccountInfo(useracount), FunctionUtils.encryptAccountInfo(pacakgefrom)});
        VivoLog.e(TAG, "--------------delete row count: " + row);
        // 再加入
        ContentValues values = new ContentValues();
        values.put("visitor", FunctionUtils.encryptAccountInfo(visitor));
        values.put(KEY_NAME, FunctionUtils.encryptAccountInfo(useracount));
        values.put(KEY_PWD, FunctionUtils.encryptAccountInfo(pwd));
        values.put(KEY_ACCOUNT_ID, FunctionUtils.encryptAccountInfo(accountId));
        values.put(KEY_VIVOTOKEN, FunctionUtils.encryptAccountInfo(vivoToken));
        values.put(KEY_FROM, FunctionUtils.encryptAccountInfo(pacakgefrom));
        values.put(KEY_OPEN_ID, FunctionUtils.encryptAccountInfo(openid));
        values.put(KEY_UUID, FunctionUtils.encryptAccountInfo(UUID));
        // Stores the current epoch milliseconds, for example "1700000000000", as an encrypted
        // string.
        values.put(KEY_TIME,
                FunctionUtils.encryptAccountInfo(String.valueOf(System.currentTimeMillis())));
        db.insert("accountinfo", "", values);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Changes the password on every row with this name, whatever its source package. Any exception
     * is printed and not rethrown, so a failed update is only visible in the log.
     */
    public void update(String userName, String pwd) {
        VivoLog.e("DBHelper", "------更新账号是： " + userName);
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_PWD, FunctionUtils.encryptAccountInfo(pwd));
            int row =
                    db.update("accountinfo", values, KEY_NAME + "=?", new String[]{FunctionUtils.encryptAccountInfo(userName)});
            VivoLog.e("DBHelper", "------更新了几个账号：" + row);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Calls getWritableDatabase() first, which may open or create the file, and then closes that
     * handle.
     */
    public void close() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Looks the name up in sqlite_master. For example, isTableExists("accountinfo") returns true
     * once onCreate has run.
     */
    public boolean isTableExists(String tableName) {
        boolean result = true;
        StringBuffer sb = new StringBuffer();
        sb.append("select DISTINCT tbl_name from sqlite_master");
        sb.append(" where tbl_name = ?");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery(sb.toString(), new String[]{tableName});
            // Returns false when the query yields no rows, when the cursor is null, or when the
            // query throws.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result;
    }
}
