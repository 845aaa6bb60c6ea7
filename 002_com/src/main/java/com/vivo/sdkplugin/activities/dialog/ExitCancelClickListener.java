/*
 * Turns a click on the close image of the picture variant of the exit dialog into a cancel on the
 * presenter's exit callback.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class ExitCancelClickListener
  implements View.OnClickListener
{
  final ExitPicturePresenter presenter;

  ExitCancelClickListener(ExitPicturePresenter paramExitPicturePresenter)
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
