/*
 * Continues LoginPage's start-up after an AccountDb query for the last openid: a non-null first
 * row goes to checkLogin, and any other result schedules a LoginFallbackTask.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.database.AccountListCallback;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;

final class LoginDbQueryCallback
  implements AccountListCallback
{
  final LoginPage page;

  LoginDbQueryCallback(LoginPage loginPage)
  {
    page = loginPage;
  }

  @Override
  public final void onAccountsLoaded(ArrayList paramArrayList)
  {
    UserInfo localUserInfo = null;
    // Only the first account is used; a null list, an empty list or a null first entry all count
    // as failure.
    if ((paramArrayList != null) && (paramArrayList.size() > 0) && (null != paramArrayList.get(0)))
    {
      LogUtil.info("LoginActivity", "checkLogin, get from db succ.");
      localUserInfo = (UserInfo)paramArrayList.get(0);
      page.checkLogin(localUserInfo);
    }
    else
    {
      LogUtil.info("LoginActivity", "checkLogin, get from db fail.");
      LogUtil.info("LoginActivity", "checkLogin, getLastLoginInfo from db failed.");
      // A Handler on the main looper runs the task on the UI thread after 500 ms.
      new Handler(page.activity.getMainLooper()).postDelayed(new LoginFallbackTask(page), 500L);
    }
  }
}
