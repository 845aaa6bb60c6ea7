/*
 * Loads the stored account history into historyList using the activity's queryFields. It then
 * shows the history layout when at least one entry exists and hides it otherwise.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginAccountQueryTask implements Runnable {
  private LoginActivity activity;
  
  LoginAccountQueryTask(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void run() {
    this.activity.historyList = FunctionUtils.queryAllExcpTemp(this.activity.queryFields, this.activity.context);
    VivoLog.e("------------mHisAccountInfos: " + this.activity.historyList);
    // A null list is logged as size 0 and takes the hide branch below.
    VivoLog.e("------------size: " + (this.activity.historyList != null ? this.activity.historyList.size() : 0));
    if (this.activity.historyList != null && this.activity.historyList.size() > 0) {
      this.activity.showTotalAccountLayout.setVisibility(View.VISIBLE);
      return;
    } 
    // INVISIBLE rather than GONE keeps the layout's space, so neighbouring views do not shift.
    this.activity.showTotalAccountLayout.setVisibility(View.INVISIBLE);
  }
}
