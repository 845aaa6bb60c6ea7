/*
 * Click handler that closes the BindPhoneActivity it was built with by calling finish on it,
 * whatever view was clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindPhoneBackListener
  implements View.OnClickListener
{
  private BindPhoneActivity activity;
  
  BindPhoneBackListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
