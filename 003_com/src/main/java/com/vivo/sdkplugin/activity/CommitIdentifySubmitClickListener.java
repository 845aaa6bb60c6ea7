package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Submit just passes the click to submit on the activity.
 */
final class CommitIdentifySubmitClickListener
  implements View.OnClickListener
{
  private CommitUserIdentifyActivity activity;

  CommitIdentifySubmitClickListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onClick(View paramView)
  {
    CommitUserIdentifyActivity.submit(this.activity);
  }
}
