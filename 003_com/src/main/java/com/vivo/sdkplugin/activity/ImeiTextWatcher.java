/*
 * Caps the IMEI field of CommitUserIdentifyActivity at 15 characters. Like
 * CommitIdentifyTextWatcher, it then enables submitButton only while isInputValid holds.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

final class ImeiTextWatcher
  implements TextWatcher
{
  private CommitUserIdentifyActivity activity;

  ImeiTextWatcher(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    if ((!TextUtils.isEmpty(paramEditable)) && (paramEditable.length() > 15))
    {
      // Longer input is cut to its first 15 characters, so 17 digits keep 15. setText fires this
      // watcher again, but that pass sees length 15 and skips the cut.
      String str = String.valueOf(paramEditable.subSequence(0, 15));
      this.activity.imeiInput.setText(str);
      this.activity.imeiInput.setSelection(str.length());
      Toast.makeText(this.activity, "IMEI码格式错误", Toast.LENGTH_SHORT).show();
    }
    if (this.activity.isInputValid())
    {
      this.activity.submitButton.setEnabled(true);
      return;
    }
    this.activity.submitButton.setEnabled(false);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
