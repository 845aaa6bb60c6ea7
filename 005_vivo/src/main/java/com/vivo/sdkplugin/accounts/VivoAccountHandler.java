/*
 * Runs VivoAccountManager's network requests on the thread of the given looper. It dispatches what
 * 1 to the role report, 2 to the play-time report, 15 to the floating-view config request and 16
 * to the game-dynamic request; other codes are ignored.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VivoAccountHandler extends Handler {
	private VivoAccountManager manager;

	public VivoAccountHandler(VivoAccountManager managerReceiver,
			Looper looper) {
		super(looper);
		manager = managerReceiver;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			try {
				manager.getreportRoleInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				manager.getreportPlayTimeInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 15:
			try {
				manager.getFloatViewConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 16:
			try {
				manager.getGameDynamic();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
