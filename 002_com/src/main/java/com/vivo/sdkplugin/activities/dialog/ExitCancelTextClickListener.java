/*
 * Turns a click on the cancel button of the text-only variant of the exit dialog into a cancel on
 * the presenter's exit callback.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class ExitCancelTextClickListener
  implements View.OnClickListener
{
  final ExitPicturePresenter presenter;

  ExitCancelTextClickListener(ExitPicturePresenter paramExitPicturePresenter)
  {
    this.presenter = paramExitPicturePresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The callback is read at click time, so setCallback must already have been called on the
    // presenter.
    this.presenter.callback.onExitCancel();
  }
}
