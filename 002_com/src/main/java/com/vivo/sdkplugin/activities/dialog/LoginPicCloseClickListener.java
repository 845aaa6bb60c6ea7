/*
 * Turns a click on the close image of the login picture dialog into onClose on the presenter's
 * callback, which must already be set.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

final class LoginPicCloseClickListener
  implements View.OnClickListener
{
  final LoginPicPresenter presenter;

  LoginPicCloseClickListener(LoginPicPresenter paramLoginPicPresenter)
  {
    this.presenter = paramLoginPicPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.presenter.callback.onClose();
  }
}
