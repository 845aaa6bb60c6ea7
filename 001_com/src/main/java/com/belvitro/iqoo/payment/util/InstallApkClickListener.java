/*
 * Dialog button listener that makes an APK file at a given path world-readable with a shell chmod,
 * then opens the system package installer on it.
 */
package com.belvitro.iqoo.payment.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallApkClickListener implements DialogInterface.OnClickListener {
	private final String apkPath;
	private final Context context;
	
	InstallApkClickListener(String apkPath, Context context){
		this.apkPath = apkPath;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The chmod runs as a separate process and nothing waits for it, so the half-second sleep
		// gives it time to finish before the installer reads the file.
		UtilTool.chmod("755", apkPath);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Intent insertApp = new Intent(Intent.ACTION_VIEW);
		// This flag lets startActivity work when the stored context is not an activity.
		insertApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		insertApp.setDataAndType(Uri.parse("file://" + apkPath),"application/vnd.android.package-archive");
		context.startActivity(insertApp);
	}
	
}
