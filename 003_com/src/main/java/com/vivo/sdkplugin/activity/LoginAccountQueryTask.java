package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Loads saved accounts other than temporary ones, and shows the history control only when at least
 * one exists.
 */
final class LoginAccountQueryTask implements Runnable {
  private LoginActivity activity;
  
  LoginAccountQueryTask(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void run() {
    this.activity.accountInfos = FunctionUtils.queryAllExcpTemp(this.activity.columnNames, this.activity.context);
    VivoLog.e("------------mHisAccountInfos: " + this.activity.accountInfos);
    VivoLog.e("------------size: " + (this.activity.accountInfos != null ? this.activity.accountInfos.size() : 0));
    if (this.activity.accountInfos != null && this.activity.accountInfos.size() > 0) {
      this.activity.historyView.setVisibility(View.VISIBLE);
      return;
    } 
    // INVISIBLE keeps the control's space in the layout, so the form does not shift.
    this.activity.historyView.setVisibility(View.INVISIBLE);
  }
}
