/*
 * Wraps a caller's update-check listener so that each of its two callbacks is passed on only while
 * the hosting activity is not finishing. The context is cast to Activity on every call. If the
 * activity is finishing, or the cast or check throws, the callback is dropped after logging or
 * printing the stack trace. A null wrapped listener is logged instead of called.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.Context;

/**
 * activity相关的检查更新回调
 * 
 */
final class ActivityCheckUpdateListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
	
	/**
	 * Must be an Activity for any callback to reach the wrapped listener.
	 */
	private final Context context;
	private final VivoCkApkUpdateManager.OnCheckUpdateListener listener;
	
	ActivityCheckUpdateListener(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener checkUpdateListener) {

		this.context = context;
		this.listener = checkUpdateListener;
	}
	
	@Override
	public final void showUpdateDialog(boolean show) {

		VivoLog.e(VivoMakeDiffUtil.TAG, "--------showUpdateDialog 回调-------isShow： " + show);

		try {
			if (((Activity) this.context).isFinishing()) {
				VivoLog.e(VivoMakeDiffUtil.TAG, "-------activity is finishing-----------");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (this.listener != null) {

			this.listener.showUpdateDialog(show);
		} else {
			VivoLog.e(VivoMakeDiffUtil.TAG, "--------checkUpdateListener is null---------");
		}
	}

	@Override
	public final void onUpdateDialogDismiss() {

		VivoLog.e(VivoMakeDiffUtil.TAG, "--------onDialogDismiss() 回调----------");
		
		try {
			if (((Activity) this.context).isFinishing()) {
				VivoLog.e(VivoMakeDiffUtil.TAG, "-------activity is finishing-----------");

				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (this.listener != null) {

			this.listener.onUpdateDialogDismiss();
		} else {
			VivoLog.e(VivoMakeDiffUtil.TAG, "--------checkUpdateListener is null---------");
		}
	}
	
}
