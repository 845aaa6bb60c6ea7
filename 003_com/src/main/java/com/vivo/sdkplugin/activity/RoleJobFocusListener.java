/*
 * Checks the role-job field of CommitUserIdentifyActivity when it loses focus. It passes
 * CheckFormatUtil.checksize a prompt asking for the role job, and gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleJobFocusListener
  implements View.OnFocusChangeListener
{
  private CommitUserIdentifyActivity activity;

  RoleJobFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
      CheckFormatUtil.checksize(this.activity.context, this.activity.roleJobInput, true, "请填写角色职业");
  }
}
