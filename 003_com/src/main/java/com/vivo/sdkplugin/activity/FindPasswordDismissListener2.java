/*
 * When the dialog is dismissed, returns the account number to the caller as the "account" extra
 * with RESULT_OK. It then clears dialog state through dismissDialogSafely(-1) and finishes the
 * activity.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FindPasswordDismissListener2 implements DialogInterface.OnDismissListener {
  private FindPasswordActivity activity;
  
  FindPasswordDismissListener2(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void onDismiss(DialogInterface paramDialogInterface) {
    Intent intent = new Intent();
    intent.putExtra("account", this.activity.accountNum);
    // The result is set before finish() so the caller's onActivityResult receives it.
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.dismissDialogSafely(-1);
    this.activity.finish();
  }
}
