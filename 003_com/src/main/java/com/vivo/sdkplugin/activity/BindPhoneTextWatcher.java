/*
 * After each edit of the watched field, BindPhoneActivity re-validates with
 * checkPhoneNumber(false) and then checkInfo; the before and during callbacks are empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneTextWatcher
  implements TextWatcher
{
  private BindPhoneActivity activity;
  
  BindPhoneTextWatcher(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void afterTextChanged(Editable paramEditable)
  {
    // Passes false here, while the focus-loss listener passes true.
    activity.checkPhoneNumber(false);
    activity.checkInfo();
  }
}
