/*
 * Click handler that finishes the BindPhoneActivity passed to its constructor; the clicked view is
 * not read.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindPhoneCloseListener
  implements View.OnClickListener
{
  private BindPhoneActivity activity;
  
  BindPhoneCloseListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
