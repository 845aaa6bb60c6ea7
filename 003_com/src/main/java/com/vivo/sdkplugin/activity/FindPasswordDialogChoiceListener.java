package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Maps a list position to the recovery step run next (FindPasswordHandler2: 12 questions, 9 e-mail, 16
 * phone); positions shift with which recovery options exist.
 */
final class FindPasswordDialogChoiceListener implements DialogInterface.OnClickListener {
  private FindPasswordActivity activity;
  
  FindPasswordDialogChoiceListener(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // With both options: 0 runs 12, 1 runs 9, 2 runs 16. With email only: 0 runs 9, 1 runs
    // 16. With question only: 0 runs 12, 1 runs 16. With neither: 0 runs 16.
    switch (paramInt) {
      case 0:
        if (this.activity.hasQuestionOption) {
          this.activity.dismissDialogSafely(1);
          FindPasswordActivity.startBackgroundTask(this.activity, 12);
          return;
        } 
        if (this.activity.hasEmailOption) {
          FindPasswordActivity.startBackgroundTask(this.activity, 9);
          return;
        } 
        FindPasswordActivity.startBackgroundTask(this.activity, 16);
        return;
      case 1:
        if (this.activity.hasEmailOption && this.activity.hasQuestionOption) {
          FindPasswordActivity.startBackgroundTask(this.activity, 9);
          return;
        } 
        FindPasswordActivity.startBackgroundTask(this.activity, 16);
        return;
      case 2:
        FindPasswordActivity.startBackgroundTask(this.activity, 16);
        break;
    } 
  }
}
