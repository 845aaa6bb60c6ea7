/*
 * Runnable posted by LoginSoftInputListener that calls updateHistoryButton() on that listener's
 * activity once its delay passes.
 */
package com.vivo.sdkplugin.activity;

final class LoginDelayedPopupTask implements Runnable {
  private LoginSoftInputListener listener;
  
  LoginDelayedPopupTask(LoginSoftInputListener paramLoginSoftInputListener) {
    this.listener = paramLoginSoftInputListener;
  }
  
  @Override
  public final void run() {
    this.listener.activity.updateHistoryButton();
  }
}
