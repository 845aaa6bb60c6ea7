package com.vivo.sdkplugin.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Started when the one-key register screen resumes and stopped when it is destroyed. The screen
 * only starts and stops it and reads nothing back, so it logs both.
 */
public class LogWatcherService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VivoLog.d("LogWatcherService", "started");
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		VivoLog.d("LogWatcherService", "stopped");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
