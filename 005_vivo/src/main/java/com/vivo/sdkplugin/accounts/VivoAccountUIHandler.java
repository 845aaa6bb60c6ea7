/*
 * Acts on the config responder's results on the UI side. what 11 (config parsed) sends account
 * message 16 when the server's status is 1. 13 and 14 set the personal-notification flag from the
 * visitor state, fill the assist panel from functionTypes and serialNums, and show the floating
 * button at the saved coordinates with an offset. 12 and unknown codes do nothing.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.widget.AssistView;

final class VivoAccountUIHandler extends Handler {
	private VivoAccountManager manager;

	VivoAccountUIHandler(VivoAccountManager vivoAccountManager) {
		this.manager = vivoAccountManager;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("VivoAccountManager", "---UIHandler---: "+msg);
		switch (msg.what) {
		default:
			break;
		case 12:
			break;
		case 13:
			// Visitors get the personal notification shown; logged-in users do not.
			if(manager.accountManager.getVisitor()){
				manager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			}else{
				manager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}
			VivoAccountManager.assistWindowManager = AssistWindowManager.getInstance(VivoAccountManager.remoteContext);
			Panel panel = VivoAccountManager.assistWindowManager.getPanel();
			panel.updateTargetPackageName(VivoAccountManager.remoteContext.getPackageName());
			int serialindex=0;
			// With no parsed config, case 13 leaves the panel without functions and shows no
			// button.
			if(VivoAccountManager.functionTypes==null){
				break;
			}
			// functionTypes and serialNums are parallel arrays of equal length filled by the
			// config responder.
			for(int i : VivoAccountManager.functionTypes){
				panel.addFunction(VivoAccountManager.remoteContext, i, VivoAccountManager.serialNums[serialindex]);
				serialindex++;
			}

			Log.i("VivoAccountManager", "bbkAccountManager.getCoordinatex()"+manager.accountManager.getCoordinatex());
			// Example: a saved position of (100, 200) places the button at (100, 250).
			VivoAccountManager.assistWindowManager.showAssistButton(manager.accountManager.getCoordinatex(),manager.accountManager.getCoordinatey()+50);
			break;
		case 11:

			if (manager.status == 1) {
				VivoAccountManager.sendAccountMessage(16, VivoAccountManager.remoteContext);
			}
			return;
		case 14:
			if(manager.accountManager.getVisitor()){
				manager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			}else{
				manager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}
			VivoAccountManager.assistWindowManager = AssistWindowManager.getInstance(VivoAccountManager.remoteContext);
			Panel panel1 = VivoAccountManager.assistWindowManager.getPanel();
			panel1.updateTargetPackageName(VivoAccountManager.remoteContext.getPackageName());
			int serialindex1 =0;
			// Unlike case 13 there is no null check, so functionTypes must already be filled.
			for(int i : VivoAccountManager.functionTypes){
				panel1.addFunction(VivoAccountManager.remoteContext, i,VivoAccountManager.serialNums[serialindex1]);
				serialindex1 ++;
			}
			// Example: a saved position of (100, 200) places the button at (50, 150).
			VivoAccountManager.assistWindowManager.showAssistButton(manager.accountManager.getCoordinatex()-50,manager.accountManager.getCoordinatey()-50);
			break;
		}
	}
}
