/*
 * Keeps the submit button of CommitUserIdentifyActivity in step with the form. After each text
 * change it asks the activity's isInputValid and enables or disables submitButton to match.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommitIdentifyTextWatcher
  implements TextWatcher
{
  private CommitUserIdentifyActivity activity;

  CommitIdentifyTextWatcher(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    if (this.activity.isInputValid())
    {
      this.activity.submitButton.setEnabled(true);
      return;
    }
    this.activity.submitButton.setEnabled(false);
  }

  /**
   * Left empty because only the state after an edit decides the button.
   */
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
