/*
 * Handles a click on the picture in the exit dialog. It does the same as the action label: it
 * opens the detail URI, reports "084" with the activity id and token, and finishes the host
 * activity.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;

final class ExitPictureImageClickListener
  implements View.OnClickListener
{
  final ActsExitPicture picture;
  final ExitPicturePresenter presenter;

  ExitPictureImageClickListener(ExitPicturePresenter paramExitPicturePresenter, ActsExitPicture paramActsExitPicture)
  {
    this.presenter = paramExitPicturePresenter;
    this.picture = paramActsExitPicture;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The picture and the detail URI come from the same ActsExitPicture that bindData received,
    // captured when this listener was built.
    JumpUtils.jumpTo(this.presenter.activity, this.picture.getDetailUri(), presenter.pkgName, null);
    UserInfo localAccountInfo = AccountManager2.getInstance().getAccountInfo(this.presenter.pkgName);
    // The token stays null when no account exists for the package, and the report still goes out
    // with a null token.
    String str = null;
    if (localAccountInfo != null)
      str = localAccountInfo.getToken();
    ReportUtil.report(presenter.context, "084", String.valueOf(picture.getActivityId()), this.presenter.pkgName, str);
    this.presenter.activity.finish();
  }
}
