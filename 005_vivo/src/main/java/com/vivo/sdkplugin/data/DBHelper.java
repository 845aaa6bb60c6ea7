/*
 * Stores logged-in account records in a local SQLite database through Android's SQLiteOpenHelper,
 * taking the file name, version and table name from vivo. The table is created on first open, and
 * upgrades are handed to VivoMakeDiffUtil. add and update encrypt each value with
 * FunctionUtils.encryptAccountInfo before writing, and they match rows against encrypted
 * arguments, so lookups depend on that function giving the same output for the same input. Each
 * write closes the database when done, and later calls reopen it.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

/** 
 * @ClassName: DBHelper 
 * @Description: 数据库的操作类
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String TAG = "DBHelper";
    
    public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";
    public static final String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";
    
    /**
     * KEY_FROM's string is the real column name used in onCreate, so it must stay as written to
     * match existing databases.
     */
    public static final String KEY_PARAM="param";
    public static final String KEY_VERCODE="vercode";
    public static final String KEY_TIME="time";
    public static final String KEY_MIEI="imei";
    public static final String KEY_EVENT_ID="eventid";
    public static final String KEY_MODEL="model";
    public static final String KEY_FROM="pacakgefrom";
    public static final String KEY_ID="_id";
    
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
    
    /**
     * Orders by _id descending, which puts the newest inserted rows first, since SQLite gives an
     * INTEGER PRIMARY KEY increasing values when none is supplied.
     */
    public static final String DEFAULT_SORT_ORDER = KEY_ID + " DESC";

    /**
     * Resolves to "/accountinfo", the same path segment that ends vivo.CONTENT_URI.
     */
    public static final String PATH_ACCOUNT_INFO = "/"+vivo.TNAME;
    
    
    private Context context;

    public DBHelper(Context c) 
    {
    	// vivo.VERSION is 4, and opening a database stored with a lower version runs onUpgrade.
    	super(c, vivo.DBNAME, null, vivo.VERSION);
    	context = c;
    	VivoLog.e(TAG, "------DBHelper()--------");
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        // The table name is written out literally and must equal vivo.TNAME, which the other
        // methods use. The visitor column has no KEY_ constant, and add fills it with mainOpenId.
        String sqlStr = "CREATE TABLE IF NOT EXISTS accountinfo" +
                " (" + KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_NAME + " varchar[50]," +
                KEY_PWD + " varchar[50]," +
                KEY_UUID + " varchar[50]," +
                "visitor" + " varchar[50]," +
                KEY_ACCOUNT_ID + " varchar[50]," +
                KEY_VIVOTOKEN + " varchar[50]," +
                KEY_FROM + " varchar[50]," +
                KEY_OPEN_ID + " varchar[50]," +
                KEY_TIME + " varchar[50]" +
                " );";
        VivoLog.e(TAG, "------onCreate() enter--------");
        db.execSQL(sqlStr);
    }
    
    /**
     * SQLiteOpenHelper opens lazily, so asking for the writable database forces onCreate or
     * onUpgrade to run now rather than on the first query.
     */
    public void onbuid()
    {
    	getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	VivoLog.e(TAG, "------onUpgrade() enter--------" + "oldVersion: " +oldVersion + " newVersion: " + newVersion);
        VivoMakeDiffUtil.onDBUpdate(context, db, oldVersion, newVersion); //差量升级
    }

    
    /**
     * Rows matching both the encrypted name and the encrypted source are deleted first, then one
     * row is inserted, with the current time in milliseconds stored as an encrypted string. Saving
     * user "a" from "p" twice leaves one row holding the second call's values.
     */
    public void add(String id, String vivoToken, String userName, String pwd,
    		String openId, String from, String mainOpenId, String uuid)
    {
    	SQLiteDatabase dblocal = getWritableDatabase();
    	
        int row = dblocal.delete(vivo.TNAME, KEY_NAME + "=? and " + KEY_FROM + "=?",
        					new String[]{FunctionUtils.encryptAccountInfo(userName), FunctionUtils.encryptAccountInfo(from)});
        VivoLog.e(TAG, "--------------delete row count: " + row);
        ContentValues cv = new ContentValues();
        cv.put("visitor", FunctionUtils.encryptAccountInfo(mainOpenId));
        cv.put(KEY_NAME, FunctionUtils.encryptAccountInfo(userName));
        cv.put(KEY_PWD, FunctionUtils.encryptAccountInfo(pwd));
        cv.put(KEY_ACCOUNT_ID, FunctionUtils.encryptAccountInfo(id));
        cv.put(KEY_VIVOTOKEN, FunctionUtils.encryptAccountInfo(vivoToken));
        cv.put(KEY_FROM, FunctionUtils.encryptAccountInfo(from));
        cv.put(KEY_OPEN_ID, FunctionUtils.encryptAccountInfo(openId));
        cv.put(KEY_UUID, FunctionUtils.encryptAccountInfo(uuid));
        cv.put(KEY_TIME, FunctionUtils.encryptAccountInfo(String.valueOf(System.currentTimeMillis())));
        dblocal.insert(vivo.TNAME, "", cv);
        if (dblocal != null)
        {
        	dblocal.close();
        }
    }
    
    /**
     * Puts the new encrypted password on every row whose encrypted name matches, whatever its
     * source. Errors are printed and swallowed, and the database is closed either way.
     */
    public void update(String userName, String newPwd)
    {
        VivoLog.e(TAG, "------更新账号是： " + userName);
        SQLiteDatabase dblocal = null;
        try {
            dblocal = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(KEY_PWD, FunctionUtils.encryptAccountInfo(newPwd));
            int row = dblocal.update(vivo.TNAME, cv, KEY_NAME + "=?", new String[]{FunctionUtils.encryptAccountInfo(userName)});
            VivoLog.e(TAG, "------更新了几个账号：" + row);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dblocal != null) {
                dblocal.close();
            }
        }
    }
    
    public void close()
    {
    	SQLiteDatabase db = getWritableDatabase();
    	if (db != null)
    	{
    		db.close();
    	}
    }

    /**
     * Returns true when sqlite_master has a row with this tbl_name. The name is bound as a
     * parameter, and any exception yields false.
     */
    public boolean isTableExists(String tableName) {
        boolean ret = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sqlStr = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
            cursor = db.rawQuery(sqlStr, new String[]{tableName});
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
