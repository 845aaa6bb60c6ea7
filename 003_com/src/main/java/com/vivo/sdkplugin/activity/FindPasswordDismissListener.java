package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Whenever the dialog is dismissed, by any means, this calls clearCurrentDialogId with -1.
 */
final class FindPasswordDismissListener
  implements DialogInterface.OnDismissListener
{
  private FindPasswordActivity activity;

  FindPasswordDismissListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    FindPasswordActivity.clearCurrentDialogId(this.activity, -1);
  }
}
