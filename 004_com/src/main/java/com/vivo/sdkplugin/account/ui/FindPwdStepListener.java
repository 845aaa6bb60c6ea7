/*
 * Both callbacks write FindPwdPage fields directly and rely on refreshUi to redraw the title and
 * button.
 */
package com.vivo.sdkplugin.account.ui;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.FindPwdStepCallback;

/**
 * Receives verifyPage results. onVerifySuccess moves to step 3, and onVerifyCodeInput toggles the next
 * button.
 */
final class FindPwdStepListener
  implements FindPwdStepCallback
{
  final FindPwdPage page;

  FindPwdStepListener(FindPwdPage findPwdPage)
  {
	page = findPwdPage;
  }

  @Override
  public final void onVerifySuccess(UserInfo userInfo, String s)
  {
    // A null user leaves the page on step 2 unchanged.
    if (userInfo != null)
    {
      page.resetPage.setVerifyCode(s, 2);
      ((BasePresenter) page.resetPage).bindData(userInfo);
      page.resetPage.setNeedReqToken("1".equals(page.params.get("logined")));
      page.step = 3;
      page.resetPage.show();
      page.accountPage.hideLayout();
      page.verifyPage.hideVerifyLayout();
      page.refreshUi();
      // With false, back from step 3 returns to step 2 rather than to step 1.
      page.pwdReady = false;
    }
  }

  @Override
  public final void onVerifyCodeInput(boolean flag)
  {
    // Events outside step 2 are ignored, so the button state that refreshUi set on steps 1 and 3
    // is kept.
    if (page.step == 2)
    {
      if (flag)
      {
    	page.nextButton.setEnabled(true);
      }
      else
      {
        page.nextButton.setEnabled(false);
      }
    }
  }
}
