/*
 * Closes the dialog when the back key is pressed and leaves every other key to default handling.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class FindPasswordBackKeyListener implements DialogInterface.OnKeyListener {
  FindPasswordBackKeyListener(FindPasswordActivity paramFindPasswordActivity) {}
  
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
    // Key code 4 is KeyEvent.KEYCODE_BACK, and returning true marks the event as consumed.
    if (paramInt == 4) {
      paramDialogInterface.dismiss();
      return true;
    } 
    return false;
  }
}
