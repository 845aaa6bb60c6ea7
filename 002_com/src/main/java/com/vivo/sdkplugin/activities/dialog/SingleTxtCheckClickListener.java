/*
 * Handles a click on the check button of the single-text dialog. It reports "081" with the entry's
 * activity id and token, opens the entry's detail URI, and finishes the host activity.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;

final class SingleTxtCheckClickListener
  implements View.OnClickListener
{
  final SingleTxtPresenter presenter;
  /**
   * The entry bound by the presenter, which is always the first parsed item.
   */
  final ActsText text;
  final String pkgName;

  SingleTxtCheckClickListener(SingleTxtPresenter paramSingleTxtPresenter, String pkgName, ActsText text)
  {
    this.presenter = paramSingleTxtPresenter;
    this.pkgName = pkgName;
    this.text = text;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserInfo localAccountInfo = AccountManager2.getInstance().getAccountInfo(pkgName);
    String str = null;
    // Without an account for the package, the token stays null and the report is still sent.
    if (localAccountInfo != null)
      str = localAccountInfo.getToken();
    ReportUtil.report(this.presenter.context, "081", String.valueOf(text.getActivityId()), this.pkgName, str);
    JumpUtils.jumpTo(this.presenter.activity, this.text.getDetailUri(), this.pkgName, null);
    this.presenter.activity.finish();
  }
}
