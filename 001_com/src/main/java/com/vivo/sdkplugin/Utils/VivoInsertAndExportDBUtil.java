/*
 * Copies the signed-in account from BBKAccountManager into the DBHelper store, then exports the
 * database on a new background thread. insertAndExportDB runs the two steps in that order, so the
 * insert is issued before the export thread starts.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.DBHelper;

public class VivoInsertAndExportDBUtil {
	
	Context context;
	private BBKAccountManager accountManager;
    private DBHelper dbHelper;
	
	public VivoInsertAndExportDBUtil(Context context){
		 this.context = context;
		 accountManager = new BBKAccountManager(context);
	     dbHelper = new DBHelper(context);
	}

	// 统一SDK插入或更新DB表数据
	public void insertAndExportDB(){
		VivoLog.e("VivoInsertAndExportDBUtil", "------insertAndExportDB() enter -------");
		insertUserInDB();
		
		exportDB();
	}

	private void insertUserInDB() {

		VivoLog.e("VivoInsertAndExportDBUtil", "---------------insertUserInDB() enter------------------");

		try {

			String tempUuid;
			// Visitor accounts store the temporary UUID and others the regular one; the visitor
			// flag itself is saved as the string "true" or "false".
			if (accountManager.getVisitor()) {
				tempUuid = accountManager.getTempUuid();
			} else {
				tempUuid = accountManager.getUuid();
			}

			dbHelper.add(accountManager.getAccountId(),
					accountManager.getMainToken(),
					accountManager.getAccountNum(),
					accountManager.getPassword(),
					accountManager.getmainOpenId(),
					VivoMakeDiffUtil.getPackageName(context),
					String.valueOf(accountManager.getVisitor()), tempUuid);
		} catch (Exception e) {
			// Any failure while reading the account or writing the row is printed and swallowed,
			// so insertAndExportDB still goes on to export.
			e.printStackTrace();
		}

	}
	
	public void update(String agentKey, String agentValue) {

        dbHelper.update(agentKey, agentValue);

    }
	
	public void exportDB(){
		VivoLog.e("VivoInsertAndExportDBUtil", "---------------exportDB() enter------------------");
		// Each call starts its own thread and hands the task this utility rather than a snapshot
		// of the data.
		new Thread(new ExportDBTask(this)).start();
 		
 	}
}
