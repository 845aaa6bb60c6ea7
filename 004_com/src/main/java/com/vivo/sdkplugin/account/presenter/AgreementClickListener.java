/*
 * Handles a tap on the agreement link. It reports event "009" with "1" when a SIM is present and
 * enabled, and with "0" otherwise, then opens jump target 4 for the presenter's app.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

final class AgreementClickListener implements OnClickListener {
    AgreementClickListener(DefaultLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        if (AccountHelpers.hasSimAndEnabled(presenter.context))
            ReportHelper.report(presenter.context, "009", "1", presenter.appId, null);
        else
            ReportHelper.report(presenter.context, "009", "0", presenter.appId, null);
        // Uses the presenter's activity and appId, so both must be set before a tap arrives.
        JumpUtils.jumpTo(presenter.activity, 4, presenter.appId, null);
    }

    final DefaultLoginPresenter presenter;
}
