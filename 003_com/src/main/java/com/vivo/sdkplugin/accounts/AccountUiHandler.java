/*
 * Does account UI work on the looper it is given, choosing the action from the message code. Code
 * 11 queues code 16 on the background account thread, but only while the owning manager's status
 * is 1. Codes 13 and 14 copy the visitor flag into the account settings and into AssistView, get
 * the assist window manager for the static remote context, point its panel at that context's
 * package, add one function per functionTypes entry, and show the assist button. Codes 13 and 14
 * differ in the button offset, and only code 13 returns early when functionTypes is null.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.widget.AssistView;

final class AccountUiHandler extends Handler {
	private Context context;

	/**
	 * VivoAccountManager passes the context's main looper, so handleMessage and all panel and
	 * button calls run on the main thread.
	 */
	public AccountUiHandler(VivoAccountManager vivoAccountManager, Looper looper,
			Context context) {
		super(looper);
		accountManager = vivoAccountManager;
		this.context = context;
	}

	private VivoAccountManager accountManager;

	@Override
	public final void handleMessage(Message msg) {

		Log.i("VivoAccountManager", "---UIHandler---: " + msg);
		switch (msg.what) {

		case 11:
			// status is a public field on the manager that starts at 0, so this forward happens
			// only once something has set it to 1.
			if (accountManager.status == 1) {
				VivoAccountManager.sendAccountMessage(16, context);
			}
			break;

		case 12:

			break;

		case 13:

			// The visitor flag is written to both places so the stored setting and the static
			// AssistView flag stay equal.
			if (accountManager.accountManager.getVisitor()) {
				accountManager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			} else {
				accountManager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}

			// The window manager is stored in the shared static field, which onStopApp later
			// checks for null and uses to hide the button and clear the panel.
			VivoAccountManager.assistWindowManager = AssistWindowManager
					.getInstance(VivoAccountManager.remoteContext);
			Panel panel = VivoAccountManager.assistWindowManager.getPanel();
			panel.updateTargetPackageName(VivoAccountManager.remoteContext.getPackageName());

			// serialNums is indexed in step with functionTypes and must be at least as long.
			if (VivoAccountManager.functionTypes == null) {
				return;
			}
			// i indexes serialNums in step with the loop, so three function ids read
			// serialNums[0], [1] and [2].
			int i = 0;
			for (int functionId : VivoAccountManager.functionTypes) {
				panel.addFunction(VivoAccountManager.remoteContext, functionId,
						VivoAccountManager.serialNums[i]);
				i++;
			}
			Log.i("VivoAccountManager", "bbkAccountManager.getCoordinatex()"
					+ accountManager.accountManager.getCoordinatex());
			// The button goes 50 below the saved point, so a saved (100, 200) shows it at (100,
			// 250).
			VivoAccountManager.assistWindowManager.showAssistButton(
					accountManager.accountManager.getCoordinatex(),
					accountManager.accountManager.getCoordinatey() + 50);
			break;

		case 14:

			if (accountManager.accountManager.getVisitor()) {
				accountManager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			} else {
				accountManager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}

			VivoAccountManager.assistWindowManager = AssistWindowManager
					.getInstance(VivoAccountManager.remoteContext);
			Panel panel1 = VivoAccountManager.assistWindowManager.getPanel();
			panel1.updateTargetPackageName(VivoAccountManager.remoteContext.getPackageName());

			int j = 0;
			for (int functionId : VivoAccountManager.functionTypes) {
				panel1.addFunction(VivoAccountManager.remoteContext, functionId,
						VivoAccountManager.serialNums[j]);
				j++;
			}
			// Here the button is shifted 50 left and 50 up, so a saved (100, 200) shows it at (50,
			// 150).
			VivoAccountManager.assistWindowManager.showAssistButton(
					accountManager.accountManager.getCoordinatex() - 50,
					accountManager.accountManager.getCoordinatey() - 50);

			break;

		}
	}
}
