/*
 * Ends CommitUserIdentifyActivity when the attached view is clicked, by calling finish on the
 * instance given to the constructor.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CommitIdentifyCloseClickListener
  implements View.OnClickListener
{
  private CommitUserIdentifyActivity activity;

  CommitIdentifyCloseClickListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity)
  {
    this.activity = paramCommitUserIdentifyActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
