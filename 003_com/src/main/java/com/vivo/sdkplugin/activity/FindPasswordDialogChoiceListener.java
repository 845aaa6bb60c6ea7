package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Maps a list position to the next dialog id; positions shift with which recovery options exist.
 */
final class FindPasswordDialogChoiceListener implements DialogInterface.OnClickListener {
  private FindPasswordActivity activity;
  
  FindPasswordDialogChoiceListener(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // With both options: 0 opens 12, 1 opens 9, 2 opens 16. With email only: 0 opens 9, 1 opens
    // 16. With question only: 0 opens 12, 1 opens 16. With neither: 0 opens 16.
    switch (paramInt) {
      case 0:
        if (this.activity.hasQuestionOption) {
          this.activity.dismissDialogSafely(1);
          this.activity.showDialogSafely(12);
          return;
        } 
        if (this.activity.hasEmailOption) {
          this.activity.showDialogSafely(9);
          return;
        } 
        this.activity.showDialogSafely(16);
        return;
      case 1:
        if (this.activity.hasEmailOption && this.activity.hasQuestionOption) {
          this.activity.showDialogSafely(9);
          return;
        } 
        this.activity.showDialogSafely(16);
        return;
      case 2:
        this.activity.showDialogSafely(16);
        break;
    } 
  }
}
