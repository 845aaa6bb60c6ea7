/*
 * Dismiss listener that hands cleanup back to LoginActivity, so the same cleanup runs however the
 * dialog closes.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnDismissListener {
  private LoginActivity activity;
  
  LoginDismissListener(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  /**
   * Every dismissal of the attached dialog ends in dismissDialogById(-1).
   */
  public final void onDismiss(DialogInterface paramDialogInterface) {
    this.activity.dismissDialogById(-1);
  }
}
