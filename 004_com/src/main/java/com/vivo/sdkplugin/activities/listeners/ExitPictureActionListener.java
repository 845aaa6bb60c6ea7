/*
 * Click handler for the exit dialog's activity picture. It opens the picture's detail link with
 * union_origin "116", then reports a "084" event with the activity id and the current account's
 * open id, if any. Finally it finishes the dialog's activity, reading activity, context and
 * pkgName from the ExitPresenter it holds.
 */
package com.vivo.sdkplugin.activities.listeners;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class ExitPictureActionListener implements View.OnClickListener {
    final ActsExitPicture picture;
    final ExitPresenter dialog;

    ExitPictureActionListener(ExitPresenter dialog1, ActsExitPicture picture) {
        super();
        this.dialog = dialog1;
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        Map params = new HashMap();
        params.put("union_origin", "116");
        // The same pkgName is the target of the jump and the key for the account lookup below.
        JumpUtils.jumpTo(this.dialog.activity, this.picture.getDetailUri(), this.dialog.pkgName, params);
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.dialog.pkgName);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        ReportHelper.reportEvent(this.dialog.context, "084", String.valueOf(this.picture.getActivityId()), this.dialog.pkgName, openId);
        // Finishing closes the exit dialog once the jump has been started and reported.
        this.dialog.activity.finish();
    }
}
