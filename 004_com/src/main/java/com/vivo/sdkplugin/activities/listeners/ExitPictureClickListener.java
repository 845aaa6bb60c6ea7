/*
 * On a click, opens the detail link of the shown ActsExitPicture with union_origin "116" and
 * reports a "084" event carrying its activity id. Then it finishes the activity; every value comes
 * from the ExitPresenter and picture given at construction.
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

final class ExitPictureClickListener implements View.OnClickListener {
    final ActsExitPicture picture;
    final ExitPresenter dialog;

    ExitPictureClickListener(ExitPresenter exitPictureDialog, ActsExitPicture pic) {
        super();
        this.dialog = exitPictureDialog;
        this.picture = pic;
    }

    @Override
    public final void onClick(View v) {
        Map params = new HashMap();
        params.put("union_origin", "116");
        JumpUtils.jumpTo(this.dialog.activity, this.picture.getDetailUri(), this.dialog.pkgName, params);
        // A missing account only leaves openId null in the report; the jump has already been made.
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.dialog.pkgName);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        ReportHelper.reportEvent(this.dialog.context, "084", String.valueOf(this.picture.getActivityId()), this.dialog.pkgName, openId);
        // The activity is finished after both the jump and the report.
        this.dialog.activity.finish();
    }
}
