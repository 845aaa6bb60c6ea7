package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * This also calls clearCurrentDialogId with -1 on every dismissal, whatever its cause.
 */
final class FindPasswordCancelDismissListener
  implements DialogInterface.OnDismissListener
{
  private FindPasswordActivity activity;

  FindPasswordCancelDismissListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    FindPasswordActivity.clearCurrentDialogId(this.activity, -1);
  }
}
