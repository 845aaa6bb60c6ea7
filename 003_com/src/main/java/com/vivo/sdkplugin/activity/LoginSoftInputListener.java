/*
 * Reacts to keyboard-visibility changes from the login layout. When the keyboard hides while
 * historyShowing is set, it reopens the history popup and refreshes the history button 100 ms
 * later. When the keyboard hides otherwise, it closes the popup. Showing the keyboard does
 * nothing.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;

final class LoginSoftInputListener implements VivoLoginParentLayout.onSizeChangeListener {
  LoginActivity activity;
  
  LoginSoftInputListener(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void onSoftInputChange(Boolean paramBoolean) {
    VivoLog.e("---------onSoftInputChange()-----------visible: " + paramBoolean + " showPopupMenu: " + this.activity.historyShowing);
    if (!paramBoolean.booleanValue() && this.activity.historyShowing) {
      // new Handler() binds to the calling thread's Looper, so this callback must run on a thread
      // that has one.
      this.activity.showHistoryPopup();
      (new Handler()).postDelayed(new LoginDelayedPopupTask(this), 100L);
    } 
    // With no popup requested, a hidden keyboard closes the history popup.
    if (!paramBoolean.booleanValue() && !this.activity.historyShowing)
      this.activity.dismissHistoryPopup(); 
  }
}
