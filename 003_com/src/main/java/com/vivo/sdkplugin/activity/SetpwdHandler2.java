/*
 * Handles the set-password outcome messages; the loading dialog is dismissed before any case runs.
 * Message 27 shows the server text and records event 017 and, for a non-empty uuid, event 006,
 * both with value 1. It then clears the temporary uuid and finishes the activity. Message 28
 * records the same events with value 0 and keeps the activity open. Message 13 shows dialog 100.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class SetpwdHandler2 extends Handler {

	private SetpwdActivity activity;

	SetpwdHandler2(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		activity.dismissLoadingDialog();

		switch (msg.what) {
		case 27: {

			String mess = (String) msg.obj;
			Toast informationToast = Toast.makeText(activity, mess,
					Toast.LENGTH_LONG);
			informationToast.show();
			// The event prefix depends only on whether activity.code is null: sim1 when it is set,
			// sim0 when it is null.
			if (activity.code != null) {
				FunctionUtils.saveEventValues("017", "sim1:"
						+ "1", activity.self);
			} else {
				FunctionUtils.saveEventValues("017", "sim0:"
						+ "1", activity.self);
			}
			if (activity.uuid != null && activity.uuid != ""
					&& !TextUtils.isEmpty(activity.uuid)) {
				FunctionUtils.saveEventValues("006",
						"1", activity.self);
			}
			activity.accountManager.setTempUuid("");
			// A second toast with the same text replaces the first before the activity finishes.
			String mess2 = (String) msg.obj;
			Toast informationToast2 = Toast.makeText(activity, mess2,
					Toast.LENGTH_LONG);
			informationToast.cancel();
			informationToast2.show();
			activity.finish();
		}
			break;
		case 28: {
			String mess = (String) msg.obj;
			Toast informationToast = Toast.makeText(activity, mess,
					Toast.LENGTH_LONG);
			informationToast.show();
			if (activity.code != null) {
				FunctionUtils.saveEventValues("017", "sim1:"
						+ "0", activity.self);
			} else {
				FunctionUtils.saveEventValues("017", "sim0:"
						+ "0", activity.self);
			}
			if (activity.uuid != null && activity.uuid != ""
					&& !TextUtils.isEmpty(activity.uuid)) {
				FunctionUtils.saveEventValues("006",
						"0", activity.self);
			}
        }
          break;   
		case 13: {
			// 提示网络连接失败框
			Log.d("SetPassWordActivityLog",
					"Contants.MSG_NETWORK_CONNECT_FAILED");
			activity.showDialogSafely(100);
		}

			break;
		default: {
			Log.e("SetPassWordActivityLog", "UnSupport UIHandler msg");
		}
		}
	}

}
