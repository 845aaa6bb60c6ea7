/*
 * Turns a click on the close area of the multi-text dialog into onClose on the presenter's
 * callback, which must already be set.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class MutiTxtCloseClickListener
  implements View.OnClickListener
{
  final MutiTxtPresenter presenter;

  MutiTxtCloseClickListener(MutiTxtPresenter paramMutiTxtPresenter)
  {
    this.presenter = paramMutiTxtPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.presenter.callback.onClose();
  }
}
