/*
 * Dialog button listener that only dismisses its dialog; the activity passed to the constructor is
 * not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class FindPasswordDialogClickListener implements DialogInterface.OnClickListener {
  FindPasswordDialogClickListener(FindPasswordActivity paramFindPasswordActivity) {}
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
