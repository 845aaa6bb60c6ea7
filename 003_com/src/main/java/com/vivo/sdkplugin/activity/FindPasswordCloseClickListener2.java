/*
 * Click listener that finishes the recovery activity without setting a result of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FindPasswordCloseClickListener2 implements View.OnClickListener {
  private FindPasswordActivity activity;
  
  FindPasswordCloseClickListener2(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
