/*
 * Click handler for the picture dialog. It reports a "081" event with the stored activity id and
 * the open id, if any. Then it opens the detailUrl held in the presenter's params with
 * union_origin "112" and finishes the activity.
 */
package com.vivo.sdkplugin.activities.listeners;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class LoginDialogClickListener implements View.OnClickListener {
    final LoginPicPresenter dialog;
    final String userId;
    final String activityId;

    LoginDialogClickListener(LoginPicPresenter presenter, String userId, String activityId) {
        super();
        this.dialog = presenter;
        this.userId = userId;
        this.activityId = activityId;
    }

    @Override
    public final void onClick(View v) {
        Map params;

        // userId is the key passed both to the account lookup and to jumpTo; a missing account
        // only drops the open id from the report.
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.userId);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        ReportHelper.reportEvent(this.dialog.context, "081", this.activityId, this.userId, openId);

        params = new HashMap();
        params.put("union_origin", "112");
        // The link comes from the presenter's params rather than from a field of this listener.
        JumpUtils.jumpTo(this.dialog.activity, (String)this.dialog.params.get("detailUrl"), this.userId, params);
        this.dialog.activity.finish();
    }
}
