/*
 * Dialog button listener that only dismisses its dialog; the LoginActivity argument is not stored.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
  LoginDialogClickListener(LoginActivity paramLoginActivity) {}
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
