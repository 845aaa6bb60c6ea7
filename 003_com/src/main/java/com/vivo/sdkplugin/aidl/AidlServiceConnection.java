/*
 * Receives the bind result for the manager that created it and writes straight into that manager's
 * package-private fields. On connect it stores the remote interface, marks the binding live and
 * registers the three callback stubs with the game's package name and saved orientation. It then
 * replays work asked for while unbound: the assist view, the role report and the plugin login. On
 * disconnect it only clears the bound flag, so the next request binds again.
 */
package com.vivo.sdkplugin.aidl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.Utils.VivoLog;

class AidlServiceConnection  implements ServiceConnection {
	private static final String TAG = "VivoAIDLManager";
	final VivoAIDLManager manager;
	AidlServiceConnection(VivoAIDLManager vivoaidlmanager)
	{
		manager = vivoaidlmanager;
	}
	public void onServiceDisconnected(ComponentName arg0) {
		VivoLog.d(TAG, "---------onServiceDisconnected() enter--------");
		manager.hasBind = false;
	}

	public void onServiceConnected(ComponentName name, IBinder binder) {
		VivoLog.d(TAG, "---------onServiceConnected() enter--------");
		int currentOrientation = manager.bbkAccountManager.getOrientation();
		VivoLog.e(TAG, "--和service 连接上了!!!!!---游戏方向是："
				+currentOrientation);
		VivoLog.e(TAG, "当前游戏包名： "+manager.mContext.getPackageName()+
				" 游戏方向是："
				+currentOrientation);
		// hasBind must be true before the replays below, because showAssitView and
		// vivoAccountreportRoleInfo both check it and would otherwise do nothing or bind again.
		manager.executeService = ExecuteServiceAIDL.Stub.asInterface(binder);
		manager.hasBind = true;
		if (manager.executeService != null) {
			try {
				manager.executeService.registerCallBack(manager.mContext.getPackageName(),
						manager.mCallBack, manager.mPayAndRechargeCallBack, currentOrientation, manager.mSinglePayCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		VivoLog.d(TAG, "neadShowAssit: " + manager.neadShowAssit + " assitHasShown: "
				+ manager.assitHasShown);
		if (!manager.assitHasShown) {
			if (manager.neadShowAssit) {
				manager.showAssitView();
			}
		}

		VivoLog.d(TAG, "neadReportRole: " + manager.neadReportRole + " roleid: " + manager.roleid);
		if (manager.neadReportRole) {
			// The flag is cleared only once a non-empty role id has been sent, so an empty id
			// leaves the report pending for the next connection.
			if (!TextUtils.isEmpty(manager.roleid)) {
				manager.vivoAccountreportRoleInfo(manager.roleid, manager.rolelevel, manager.serviceArea,
						manager.roleName, manager.serviceAreaName);
				manager.neadReportRole = false;
			}
		}

		if (manager.neadStartLogin) {
				manager.startPluginApk(manager.appId);
				// startPluginApk sets neadStartLogin back to true, so it has to be cleared after
				// the call, not before.
				manager.neadStartLogin = false;
		}

	};

}
