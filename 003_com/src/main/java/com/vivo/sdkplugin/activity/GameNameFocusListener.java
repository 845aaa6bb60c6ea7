/*
 * Checks the game-name field of CommitUserIdentifyActivity when it loses focus. It passes
 * CheckFormatUtil.checksize a prompt asking for the game name, and gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class GameNameFocusListener
  implements View.OnFocusChangeListener
{
  private CommitUserIdentifyActivity activity;

  GameNameFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
      CheckFormatUtil.checksize(this.activity.context, this.activity.gameNameInput, true, "请填写游戏名称");
  }
}
