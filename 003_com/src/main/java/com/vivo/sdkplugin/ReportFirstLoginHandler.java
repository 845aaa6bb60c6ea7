/*
 * Runs the first-login report on the handler's looper when a message with what 20 arrives; any
 * other code is ignored.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class ReportFirstLoginHandler extends Handler {
	private ReportFirstLoginManager manager;

	public ReportFirstLoginHandler(ReportFirstLoginManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 20:// 用户发送首次登录信息
				VivoLog.e("ReportFirstLoginManager", "-------MSG_GET_REPORT_FIRST_LOGIN--------");
				// Any exception from the report is caught and printed, so it does not escape
				// handleMessage on the looper thread.
				try {
					ReportFirstLoginManager.getReportFirstLogin(manager);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}
}
