/*
 * Handles a tap on a row of the multi-text list. It reports event "081" and opens that entry's
 * detail URI, but leaves the activity open so more rows can be tapped.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;

final class MutiTxtItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MutiTxtPresenter presenter;
  final String pkgName;

  MutiTxtItemClickListener(MutiTxtPresenter paramMutiTxtPresenter, String pkgName)
  {
    this.presenter = paramMutiTxtPresenter;
    this.pkgName = pkgName;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    UserInfo localAccountInfo = AccountManager2.getInstance().getAccountInfo(pkgName);
    String str = null;
    if (localAccountInfo != null)
      str = localAccountInfo.getToken();
    // The position indexes textList directly, because the same list was given to the adapter.
    ActsText localActsText = (ActsText)this.presenter.textList.get(paramInt);
    // The report value joins the position and the activity id. For example, position 2 with
    // activity id 17 gives "2*#*17".
    ReportUtil.report(presenter.context, "081", String.valueOf(paramInt) + "*#*" + localActsText.getActivityId(), this.pkgName, str);
    JumpUtils.jumpTo(this.presenter.activity, localActsText.getDetailUri(), this.pkgName, null);
  }
}
