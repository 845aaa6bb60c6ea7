package com.vivo.sdkplugin.account.ui;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.FindPwdVerifyCallback;

/**
 * Receives accountPage results. onVerifyByPhone moves to step 2 with the found user. onVerifyByQuestion
 * skips verification and goes straight to step 3 with pwdReady set to true.
 */
final class FindPwdVerifyListener
  implements FindPwdVerifyCallback
{
  final FindPwdPage page;

  FindPwdVerifyListener(FindPwdPage findPwdPage)
  {
	page = findPwdPage;
  }

  @Override
  public final void onVerifyByPhone(UserInfo paramUserInfo)
  {
    ((BasePresenter) page.verifyPage).bindData(paramUserInfo);
    page.showNextStep(true);
  }

  @Override
  public final void onVerifyByQuestion(UserInfo userInfo, String s){
	  page.resetPage.setVerifyCode(s, 1);
      ((BasePresenter) page.resetPage).bindData(userInfo);
      page.pwdReady = true;
      page.step = 3;
      page.resetPage.show();
      page.accountPage.hideLayout();
      page.verifyPage.hideVerifyLayout();
      page.refreshUi();
  }
}
