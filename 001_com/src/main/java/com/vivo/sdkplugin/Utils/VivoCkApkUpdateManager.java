/*
 * Checks whether the package com.vivo.sdkplugin needs an update through the CheckUpdateManager
 * singleton and reports the outcome to an OnCheckUpdateListener. checkUnionApkUpdate shows a
 * loading dialog and configures the singleton with listeners bound to this manager. It then either
 * asks the singleton to check, or, when the singleton has already shown its dialog, tells the
 * listener at once. The loading dialog is shown or dismissed only while the context is a live
 * Activity.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.vivo.upgrade.CheckUpdateManager;

public class VivoCkApkUpdateManager {
	public VivoCkApkUpdateManager.OnCheckUpdateListener mOnCheckUpdateListener;
	public Context mContext;
	/**
	 * 插件包的pkgName
	 * */
	public static final String UNION_APK_PKGNAME = "com.vivo.sdkplugin";

    private VivoProgressDialog loadingDialog;

	public VivoCkApkUpdateManager(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener onCheckUpdateListener) {
		this.mContext = context;
		this.mOnCheckUpdateListener = onCheckUpdateListener;
		loadingDialog = new VivoProgressDialog(this.mContext, "正在初始化，请稍后");
		this.loadingDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
	}

	public void checkUnionApkUpdate() {

		safeShowLoadingDialog();

		// The singleton is configured here before showDialog and checkUpdate are called on it
		// below.
		CheckUpdateManager.getInstance().init(mContext, UNION_APK_PKGNAME, new ForceExitListener(this));
		CheckUpdateManager.getInstance().setControlDialogShow(true, new UpdateDialogDismissListener(this));
			
			//check dialog have show
				boolean updateDialogHasShow = CheckUpdateManager.getInstance().showDialog();
				CheckUpdateManager.getInstance().setCheckFinishCallBack(new CheckFinishedListener(this));
				if (!updateDialogHasShow) {
					CheckUpdateManager.getInstance().checkUpdate(mContext, false);
				}else{
					// In this branch the argument passed is always true.
					mOnCheckUpdateListener.showUpdateDialog(updateDialogHasShow);
				}
			
		VivoLog.e("updateDialogHasShow:"+updateDialogHasShow);
	}

    public void safeShowLoadingDialog() {
        if (isActivityValid()) {
            loadingDialog.show();
        }
    }

    public void safeDismissLoadingDialog() {
        if (isActivityValid()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * check this activity is valid
     * @return
     */
    private boolean isActivityValid(){
        // Activity.isDestroyed exists only from API 17, so older releases check isFinishing alone.
        if(Build.VERSION.SDK_INT < 17){// compatible for version below 4.2
            try {
                if(((Activity)mContext).isFinishing()){
                    Log.i(VivoCkApkUpdateManager.class.getSimpleName() , "Activity is invalid. isFinishing-->" + ((Activity)mContext).isFinishing() );
                    return false;
                }
            } catch (Exception e) {    // ClassCastException
                e.printStackTrace();
                return false;
            }
            return true;
        }else{
            try{
                Activity targetActivity = (Activity)mContext;
                 if (targetActivity.isDestroyed() || targetActivity.isFinishing()) {
                     Log.i(VivoCkApkUpdateManager.class.getSimpleName() , "Activity is invalid. isDestoryed-->" + ((Activity)mContext).isDestroyed()
                             + " isFinishing-->" + ((Activity)mContext).isFinishing());
                     return false;
                 }else{
                     return true ;
                 }
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
    }

	/**
	 * noUpdate and checkUpdateError default to doing nothing; implementers must supply
	 * showUpdateDialog and onUpdateDialogDismiss.
	 */
	public interface OnCheckUpdateListener {
		/**
		 * 没有更新
		 * */
		default void noUpdate() {
		}

		/**
		 * 显示更新的dialog
		 */
		public void showUpdateDialog(boolean hasUpdate);

		/**
		 * 检测出错
		 * */
		default void checkUpdateError() {
		}

		/**
		 * 更新对话框关闭
		 */
		public void onUpdateDialogDismiss();
	}

}
