/*
 * Button listener for a FindPasswordActivity dialog. It keeps only the activity, so the clicked
 * dialog is reached solely through the argument onClick receives.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog first, then calls dismissWaitingDialog with 0 on the activity.
 */
final class DialogRetryClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Activity passed, with 0, to the static dismissWaitingDialog.
   */
  private FindPasswordActivity activity;

  DialogRetryClickListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    FindPasswordActivity.dismissWaitingDialog(this.activity, 0);
  }
}
