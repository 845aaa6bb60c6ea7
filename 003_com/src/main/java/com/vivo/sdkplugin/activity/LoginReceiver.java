/*
 * Broadcast receiver for the login screen. "RegisterActivity_action" finishes the activity.
 * "action_temp_login_update" passes the "accountName" extra and an empty second argument to
 * fillAccount. Other actions are only logged.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginReceiver extends BroadcastReceiver {
  private LoginActivity activity;
  
  LoginReceiver(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent) {
    String str = paramIntent.getAction();
    VivoLog.e("----------action: " + str);
    if ("RegisterActivity_action".equals(str)) {
      this.activity.finish();
      return;
    } 
    if ("action_temp_login_update".equals(str)) {
      String accountName = paramIntent.getStringExtra("accountName");
      VivoLog.e("----------accountName: " + accountName);
      this.activity.fillAccount(accountName, "");
    } 
  }
}
