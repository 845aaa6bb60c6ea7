/*
 * On each dismissal of its dialog, calls dismissDialogSafely(-1), the same cleanup
 * FindPasswordDismissListener2 runs, but without setting a result or finishing.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class FindPasswordDismissRefreshListener implements DialogInterface.OnDismissListener {
  private FindPasswordActivity activity;
  
  FindPasswordDismissRefreshListener(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void onDismiss(DialogInterface paramDialogInterface) {
    this.activity.dismissDialogSafely(-1);
  }
}
