package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

/**
 * Goes on only when the entered account number passes CheckFormatUtil.checkAccountNum, then calls
 * startBackgroundTask with 6.
 */
final class FindAccountClickListener
  implements View.OnClickListener
{
  private FindPasswordActivity activity;

  FindAccountClickListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onClick(View paramView)
  {
    if (CheckFormatUtil.checkAccountNum(this.activity.context, this.activity.accountNumInput, true))
      FindPasswordActivity.startBackgroundTask(this.activity, 6);
  }
}
