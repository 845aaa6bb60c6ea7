package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Callback for the update check. Its work happens only when showUpdateDialog gets false; the
 * dismiss callback always calls checkLogin.
 */
final class LoginUpdateDialogListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
    LoginUpdateDialogListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void showUpdateDialog(boolean flag) {

        // Only false is handled. True returns without touching the login views.
        if (!flag) {
        	 // TextUtils.isEmpty treats null and "" alike, so both go to checkLogin, the same call
        	 // the dismiss callback makes.
        	 if (TextUtils.isEmpty(activity.lastAccountName)) {
                 Log.i("PLUGIN_LoginActivity", "showUpdateDialog, tempLoginName = null");
                 activity.checkLogin();
             } else {
                 Log.i("PLUGIN_LoginActivity", (new StringBuilder()).append("showUpdateDialog, tempLoginName = ").append(activity.lastAccountName).toString());
                 // The remembered name is filled with an empty password before the account layout
                 // is made visible.
                 activity.fillAccount(activity.lastAccountName, "");
                 Log.i("PLUGIN_LoginActivity", (new StringBuilder())
                                               .append("showUpdateDialog, before accountloginlayout = ")
                                               .append(activity.accountLoginLayout).toString());
                 activity.accountLoginLayout.setVisibility(View.VISIBLE);
                 Log.i("PLUGIN_LoginActivity", (new StringBuilder())
                                               .append("showUpdateDialog, after accountloginlayout = ")
                                               .append(activity.accountLoginLayout).toString());
             }
         }
     }
    
    /**
     * Runs checkLogin on every dismiss, whatever showUpdateDialog received.
     */
    public final void onUpdateDialogDismiss()
    {
           VivoLog.e("PLUGIN_LoginActivity", "------onUpdateDialogDismiss()-------");
           activity.checkLogin();
    }

    private LoginActivity activity;
}
