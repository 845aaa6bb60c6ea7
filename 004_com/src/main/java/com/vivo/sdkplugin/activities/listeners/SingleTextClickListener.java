/*
 * Click handler for the single-text dialog. It reports a "081" event with the text's activity id
 * and the open id of the account found under userId, if any. Then it opens the text's detail link
 * with union_origin "112" and finishes the activity.
 */
package com.vivo.sdkplugin.activities.listeners;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class SingleTextClickListener implements View.OnClickListener {
    final SingleTextPresenter dialog;
    final String userId;
    final ActsText text;

    SingleTextClickListener(SingleTextPresenter presenter, String userId, ActsText text) {
        super();
        this.dialog = presenter;
        this.userId = userId;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        Map params;

        // A missing account only leaves openId null in the report; the jump still happens.
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.userId);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        ReportHelper.reportEvent(this.dialog.context, "081", String.valueOf(this.text.getActivityId()), this.userId, openId);

        params = new HashMap();
        params.put("union_origin", "112");
        JumpUtils.jumpTo(this.dialog.activity, this.text.getDetailUri(), this.userId, params);
        // Finishing closes the single-text dialog after the jump has been started.
        this.dialog.activity.finish();
    }
}
