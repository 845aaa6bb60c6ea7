/*
 * Listens for AccountChangeListener.onPwdFound on behalf of LoginPage and only writes the received
 * string to the debug log.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.unionsdk.LogUtil;

final class LoginPwdFoundListener
  implements AccountChangeListener
{
  final LoginPage page;

  LoginPwdFoundListener(LoginPage paramLoginActivity)
  {
    page = paramLoginActivity;
  }

  @Override
  public final void onPwdFound(String paramString)
  {
    LogUtil.debug("LoginActivity", new StringBuilder("onPwdFinded()----找回密码成功----------:").append(paramString).toString());
  }
}
