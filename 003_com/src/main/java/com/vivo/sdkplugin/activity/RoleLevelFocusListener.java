/*
 * Checks the role-level field of CommitUserIdentifyActivity when it loses focus. It passes
 * CheckFormatUtil.checksize a prompt asking for the role level, and gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleLevelFocusListener
  implements View.OnFocusChangeListener
{
  private CommitUserIdentifyActivity activity;

  RoleLevelFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
      CheckFormatUtil.checksize(this.activity.context, this.activity.roleLevelInput, true, "请填写角色等级");
  }
}
