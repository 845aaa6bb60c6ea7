/*
 * Watches the verification-code field of BindPhoneActivity. Input longer than six characters is
 * trimmed back, and the submit button is enabled only for exactly six characters while phoneValid
 * is true.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneCodeWatcher
  implements TextWatcher
{
  private BindPhoneActivity activity;
  
  BindPhoneCodeWatcher(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void afterTextChanged(Editable paramEditable)
  {
    // Verification codes are cut to six characters
    if (Integer.valueOf(paramEditable.length()).intValue() > 6)
    {
      String str = paramEditable.subSequence(0, 6).toString();
      // Setting the trimmed text runs this watcher again with length six, and that pass sets the
      // button state; the cursor is then put at the end of the text.
      activity.verifyCodeEdit.setText(str);
      activity.verifyCodeEdit.setSelection(str.length());
      return;
    }
    if ((paramEditable.length() != 6) || (!activity.phoneValid))
    {
      activity.submitButton.setEnabled(false);
      return;
    }
    activity.submitButton.setEnabled(true);
  }
}
