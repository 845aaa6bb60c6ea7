/*
 * Handles a click on the login picture. It reports event "081" with the activity id and token,
 * opens the detail URL, then finishes the host activity.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;

final class LoginPicImageClickListener
  implements View.OnClickListener
{
  final LoginPicPresenter presenter;
  /**
   * pkgName and activityId are captured from the params at bind time.
   */
  final String pkgName;
  final String activityId;

  LoginPicImageClickListener(LoginPicPresenter paramLoginPicPresenter, String pkgName, String activityId)
  {
    this.presenter = paramLoginPicPresenter;
    this.pkgName = pkgName;
    this.activityId = activityId;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserInfo accountInfo = AccountManager2.getInstance().getAccountInfo(pkgName);
    String str = null;
    if (accountInfo != null)
      str = accountInfo.getToken();
    // Unlike the exit-picture listeners, the report here is sent before the jump. The token is
    // null if no account exists.
    ReportUtil.report(presenter.context, "081", activityId, pkgName, str);
    // detailUrl is read from the presenter's params map when clicked, so it reflects the most
    // recently bound map.
    JumpUtils.jumpTo(this.presenter.activity, (String)this.presenter.params.get("detailUrl"), this.pkgName, null);
    this.presenter.activity.finish();
  }
}
