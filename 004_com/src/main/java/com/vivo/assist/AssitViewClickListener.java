/*
 * Handles a tap on the float button: it opens or closes the item panel and reports which of the
 * two happened.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.track.ReportHelper;

final class AssitViewClickListener implements View.OnClickListener {
    final AssitPresenter presenter;

    AssitViewClickListener(AssitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // Records the tap for the current client in SdkPrefs before the panel is touched.
        SdkPrefs.getInstance(this.presenter.context).markAssitAnimationShow(
                UnionManager.getInstance(this.presenter.context).getCurrentClientPkg());
        this.presenter.allowScale = false;

        int expanded;
        if (this.presenter.panelPresenter.isShown()) {
            expanded = 0;
            this.presenter.panelPresenter.hide();
            this.presenter.scheduleShow();
        } else {
            this.presenter.notifyPresenter.hide();
            expanded = 1;
            // Opening goes through hideFloatView so the button is restored first.
            // AssitNotifyRunnable then calls showPanel after the 100 ms post.
            this.presenter.hideFloatView(new AssitNotifyRunnable(this));
        }

        String clientPkg = UnionManager.getInstance(this.presenter.context).getCurrentClientPkg();
        if (!TextUtils.isEmpty(clientPkg)) {
            UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(clientPkg);
            // Code 058 carries 1 when the panel was opened and 0 when it was closed. Nothing is
            // reported without a client package.
            ReportHelper.report(this.presenter.context, "058",
                    expanded != 0 ? "1" : "0", clientPkg,
                    userInfo == null ? null : userInfo.getOpenId());
        }
    }
}
