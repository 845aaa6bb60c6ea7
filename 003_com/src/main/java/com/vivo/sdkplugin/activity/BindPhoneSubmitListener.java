/*
 * Click handler that asks the bound BindPhoneActivity to show error tip 19, whatever view was
 * clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindPhoneSubmitListener
  implements View.OnClickListener
{
  private BindPhoneActivity activity;
  
  BindPhoneSubmitListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View paramView)
  {
    activity.setErrorTip(19);
  }
}
