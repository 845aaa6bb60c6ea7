/*
 * Runs login network steps on the given Looper: 23 fetches token info, 19 reports activation and
 * 13 fetches sub-account info. Each call's exception is printed and not rethrown.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginHandler extends Handler {
  private LoginActivity activity;
  
  public LoginHandler(LoginActivity paramLoginActivity, Looper paramLooper) {
    super(paramLooper);
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      default:
        return;
      case 23:
        VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_TOKEN_INFO--------");
        try {
          this.activity.getTokenInfo();
          return;
        } catch (Exception exception) {
          exception.printStackTrace();
          return;
        } 
      case 19:
        VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_REPORT_ACTIVATE_INFO--------");
        try {
          this.activity.getReportActivate();
          return;
        } catch (Exception exception) {
          exception.printStackTrace();
          return;
        } 
      case 13:
        VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_SUB_ACCOUNT_INFO--------");
        // If the user backed out while loading, the request is dropped and dialog 0 is dismissed;
        // the log says the sub-account request was cancelled and the dialog force-closed.
        if (this.activity.backPressedWhileLoading) {
          VivoLog.e("PLUGIN_LoginActivity", "---取消子账户请求，强制关闭对话框了--");
          this.activity.dismissDialogById(0);
          return;
        } 
        // The break leads to getSubAccountInfo() after the switch; only case 13 gets there.
        break;
    } 
    try {
      this.activity.getSubAccountInfo();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
