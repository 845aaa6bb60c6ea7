/*
 * Handles the confirm button of a dialog that holds an EditText. The typed answer is saved on
 * FindPasswordActivity. An empty answer shows dialog 4 again, and any other answer starts
 * background task 19.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Stores the trimmed dialog input in answer, then branches on whether it is empty.
 */
final class AccountNameConfirmListener
  implements DialogInterface.OnClickListener
{
  private FindPasswordActivity activity;
  private final EditText editText;

  AccountNameConfirmListener(FindPasswordActivity paramFindPasswordActivity, EditText paramEditText)
  {
    this.activity = paramFindPasswordActivity;
    this.editText = paramEditText;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Bundle localBundle = new Bundle();
    this.activity.answer = this.editText.getEditableText().toString().trim();
    if (TextUtils.isEmpty(this.activity.answer))
    {
      // Type 5 goes in the bundle passed with dialog id 4. An entry of only spaces also lands
      // here, because the trim empties it.
      localBundle.putInt("type", 5);
      FindPasswordActivity.showQuestionDialog(this.activity, 4, localBundle);
    }
    else
    {
      FindPasswordActivity.startBackgroundTask(this.activity, 19);
    }
    paramDialogInterface.dismiss();
  }
}
