/*
 * Reacts to account state changes for LoginPage. True closes the page; false shows the login
 * content and starts a default login with no user and the page's forceLogin value.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.sdkplugin.account.AccountStateListener;

final class LoginAccountStateListener
  implements AccountStateListener
{
  final LoginPage page;

  LoginAccountStateListener(LoginPage loginPage)
  {
    page = loginPage;
  }

  @Override
  public final void onStateChanged(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      page.activity.finish();
      return;
    }
    page.loginContent.setVisibility(View.VISIBLE);
    page.defaultLoginView.login(null, page.forceLogin);
  }
}
