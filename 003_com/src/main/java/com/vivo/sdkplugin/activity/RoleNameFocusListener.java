/*
 * Checks the role-name field of CommitUserIdentifyActivity when it loses focus. It passes
 * CheckFormatUtil.checksize a prompt asking for the role name, and gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleNameFocusListener
  implements View.OnFocusChangeListener
{
  private CommitUserIdentifyActivity activity;

  RoleNameFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
      CheckFormatUtil.checksize(this.activity.context, this.activity.roleNameInput, true, "请填写角色名称");
  }
}
