/*
 * Drives the install manager's update flow on the looper it was created on, dispatching on
 * msg.what. 1050 stores the update info and either shows the dialog or asks whether the user is
 * old. 1040 parses a JSON answer to pick between the dialog and login. 1041 and 1051 lead straight
 * to the dialog and to getIsOldUser, and any other code is ignored.
 */
package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.MAppUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新及激活结果的消息处理类
 * 
 */
final class InsUpdateMessageHandler extends Handler {

	private VivoCkApkInsManager manager;
	
	InsUpdateMessageHandler(VivoCkApkInsManager vivoCkApkInsManager) {
		
		manager = vivoCkApkInsManager;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
			case 1040:{
				manager.safeDismissLoadingDialog();
				
				String response = (String) msg.obj;
				boolean forceUpdate = false;
				
				try {
					// A null or empty response only dismisses the loading dialog.
					if (!TextUtils.isEmpty(response)) {
						JSONObject jsonObject = new JSONObject(response);
						
						if (jsonObject.has("forceUpdate")) {
							forceUpdate = jsonObject.getBoolean("forceUpdate");
						}
						
						// "activate" is required: if it is missing, getBoolean throws, the catch
						// prints it, and neither dialog nor login follows, while a missing
						// "forceUpdate" just stays false.
						boolean activate = jsonObject.getBoolean("activate");
						
						if (forceUpdate) {
							// Writing "3" makes the stored info match the same level value that
							// case 1050 tests.
							manager.appUpdateInfo.level = "3";
							VivoCkApkInsManager.showUpdateDialog(manager, manager.appUpdateInfo);
						} else if (activate) {
							VivoCkApkInsManager.showUpdateDialog(manager, manager.appUpdateInfo);
						} else {
							manager.startSDKLogin2();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			}
				
			case 1041:
				manager.safeDismissLoadingDialog();
				VivoCkApkInsManager.showUpdateDialog(manager, manager.appUpdateInfo);
				break;
			case 1051:
				manager.getIsOldUser();
				break;
			case 1050:
				
				// This field is what the 1040 and 1041 cases pass to showUpdateDialog; a null
				// level here would throw at the equals call.
				manager.appUpdateInfo = (MAppUpdateInfo) msg.obj;

				if (manager.appUpdateInfo.level.equals("3")) {
					VivoCkApkInsManager.showUpdateDialog(manager, manager.appUpdateInfo);
				} else {
					manager.getIsOldUser();
				}

				// Recorded whichever branch ran above.
				FunctionUtils.saveEventValues("023", "——", manager.mContext);
				break;
		}
	}
}
