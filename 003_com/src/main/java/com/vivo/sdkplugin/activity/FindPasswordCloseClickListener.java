/*
 * Click listener that ends FindPasswordActivity by calling finish on the instance passed to its
 * constructor.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FindPasswordCloseClickListener
  implements View.OnClickListener
{
  private FindPasswordActivity activity;

  FindPasswordCloseClickListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
