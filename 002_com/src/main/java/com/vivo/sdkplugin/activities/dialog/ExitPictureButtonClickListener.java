/*
 * Handles a click on the action label of the picture exit dialog. It opens the picture's detail
 * URI, reports event "084" with the activity id and the account token, then finishes the host
 * activity.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;

final class ExitPictureButtonClickListener
  implements View.OnClickListener
{
  final ActsExitPicture picture;
  final ExitPicturePresenter presenter;

  ExitPictureButtonClickListener(ExitPicturePresenter paramExitPicturePresenter, ActsExitPicture paramActsExitPicture)
  {
    this.presenter = paramExitPicturePresenter;
    this.picture = paramActsExitPicture;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The presenter's pkgName is null when the presenter was built with the two-argument
    // constructor, and that null is passed on to the jump and the report.
    JumpUtils.jumpTo(presenter.activity, picture.getDetailUri(), presenter.pkgName, null);
    UserInfo localAccountInfo = AccountManager2.getInstance().getAccountInfo(this.presenter.pkgName);
    // If no account is found for the package, the token stays null and the report is still sent.
    String str = null;
    if (localAccountInfo != null)
      str = localAccountInfo.getToken();
    ReportUtil.report(presenter.context, "084", String.valueOf(picture.getActivityId()), this.presenter.pkgName, str);
    // Finishing happens only after the jump and the report, so the dialog's activity closes last.
    presenter.activity.finish();
  }
}
