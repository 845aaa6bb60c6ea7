/*
 * Constants shared by DBHelper and content access: the database file names, the account table name
 * and schema version, the provider authority, and the MIME types and content URI built from them.
 */
package com.vivo.sdkplugin.data;

import android.net.Uri;

/** 
 * @ClassName: vivo 
 * @Description: DB和contentprovide常量类
 */
public class vivo {

    public static final String DBNAME = "sdkaccountinfo.db";
    public static final String SDKEVENTINFODBNAME = "sdkeventinfo.db";
    public static final String TNAME = "accountinfo";
    /**
     * Raising this makes DBHelper run onUpgrade on databases stored at the older number.
     */
    public static final int VERSION = 4;

    /**
     * Not final, unlike the others, so it can be reassigned at run time.
     */
    public static String TID = "tid";
    public static final String PASS_WORD = "pass_word";
    public static final String USER_NAME = "user_name";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String SAVE_PASS_WORD = "save_pass_word";
    public static final String AUTOHORITY = "com.vivo.sdkplugin.sdkaccountinfo";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
    /**
     * dir and item follow Android's MIME convention for a set of rows and a single row.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.vivo." +
                    "account.base.sdkaccountinfo";
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.vivo." 
                    + "account.base.sdkaccountinfo";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTOHORITY + "/"
                    + TNAME);
}
