/*
 * Handles a tap on the floating icon. It marks the attention animation as seen for the current
 * client, then does one of two things. If the side panel is open, it closes it and re-arms idle;
 * otherwise it closes the notify bar and opens the panel once resetView settles.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.report.ReportUtil;

final class AssitClickListener implements android.view.View.OnClickListener {
    AssitPresenter presenter;

    AssitClickListener(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void onClick(View view) {
        SdkPrefs.getInstance(presenter.context).markAssitAnimationShow(AssitManager.getInstance(presenter.context).getCurrentClientPkg());
        // needShow false makes a scale pulse that is still running end by re-arming idle instead
        // of showing the notify bar.
        presenter.needShow = false;
        boolean isHidePanel = presenter.panelPresenter.isShown();
        if(isHidePanel) {
            presenter.panelPresenter.hide();
            presenter.scheduleAutoHide();
        } else {
            presenter.notifyPresenter.hide();
            presenter.resetView(new PanelLayoutRunnable(this));
        }
        String pkg = AssitManager.getInstance(presenter.context).getCurrentClientPkg();
        if(!TextUtils.isEmpty(pkg)) {
            AccountManager2 accountManager = AccountManager2.getInstance();
            UserInfo accountInfo = accountManager.getAccount(pkg);
            String vivoOpenId = accountInfo != null ? accountInfo.getOpenId() : null;
            // The tap is reported as "0" when it closed the panel and "1" when it opened it; the
            // open id is null when no account is known.
            ReportUtil.report(presenter.context, "058", isHidePanel ? "0" : "1", pkg, vivoOpenId);
        }
    }
}
