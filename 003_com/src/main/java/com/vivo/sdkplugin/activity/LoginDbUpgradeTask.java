/*
 * Brings the account database schema up to date. It imports the database, opens it through
 * DBHelper and adds each queryFields column that accountinfo lacks. It then closes the database
 * and sends message 0 to msgHandler.
 */
package com.vivo.sdkplugin.activity;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.data.DBHelper;

final class LoginDbUpgradeTask implements Runnable {
  private LoginActivity activity;
  
  LoginDbUpgradeTask(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void run() {
    FunctionUtils.importDB(this.activity.context);
    SQLiteDatabase sQLiteDatabase = (new DBHelper(this.activity)).onbuid();
    for (String str : this.activity.queryFields) {
      boolean bool = VivoMakeDiffUtil.checkColumnExists(sQLiteDatabase, "accountinfo", str);
      if (!bool) {
        // Each missing field becomes "ALTER TABLE accountinfo add column <name> varchar[50]";
        // existing columns are skipped, so running the task again adds nothing.
        StringBuilder stringBuilder = (new StringBuilder("ALTER TABLE accountinfo")).append(" add column ");
        stringBuilder.append(str).append(" varchar[50]");
        sQLiteDatabase.execSQL(stringBuilder.toString());
      } 
    } 
    if (sQLiteDatabase != null)
      sQLiteDatabase.close(); 
    // Sent only after every column exists and the database is closed, so the receiver sees the
    // finished schema.
    this.activity.msgHandler.sendEmptyMessage(0);
  }
}
