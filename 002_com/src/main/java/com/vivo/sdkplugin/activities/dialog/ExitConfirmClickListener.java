/*
 * Turns a click on the exit button of the picture variant of the exit dialog into a confirm on the
 * presenter's exit callback.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class ExitConfirmClickListener
  implements View.OnClickListener
{
  final ExitPicturePresenter presenter;

  ExitConfirmClickListener(ExitPicturePresenter paramExitPicturePresenter)
  {
    this.presenter = paramExitPicturePresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The callback is read at click time, so setCallback must already have been called on the
    // presenter.
    this.presenter.callback.onExitConfirm();
  }
}
