/*
 * On click, reports statistics event "106" and then jumps to target 6 with no parameters, using
 * the presenter's activity and package name.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

 final class StatAndJumpListener6 implements OnClickListener {
    final PersonalHeaderPresenter owner;

    StatAndJumpListener6(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        // Without an account the report is sent with a null open id.
        String openId = null;
        if (this.owner.account != null) {
            openId = this.owner.account.getOpenId();
        }
        ReportHelper.report(this.owner.activity, "106", "--", this.owner.packageName, openId);
        JumpUtils.jumpTo(this.owner.activity, 6, this.owner.packageName, null);
    }
}
