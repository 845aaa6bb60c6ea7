/*
 * When a watched view loses focus, BindPhoneActivity re-checks the phone number with
 * checkPhoneNumber(true); gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindPhoneFocusListener
  implements View.OnFocusChangeListener
{
  private BindPhoneActivity activity;
  
  BindPhoneFocusListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean) {
      activity.checkPhoneNumber(true);
    }
  }
}
