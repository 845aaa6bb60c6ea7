/*
 * Turns a click on the close area of the single-text dialog into onClose on the presenter's
 * callback, which must already be set.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class SingleTxtCloseClickListener
  implements View.OnClickListener
{
  final SingleTxtPresenter presenter;

  SingleTxtCloseClickListener(SingleTxtPresenter paramSingleTxtPresenter)
  {
    this.presenter = paramSingleTxtPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.presenter.callback.onClose();
  }
}
