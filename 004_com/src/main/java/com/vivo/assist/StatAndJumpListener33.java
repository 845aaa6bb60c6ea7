/*
 * On click, reports statistics event "107" for the presenter's package and the account's open id,
 * then jumps to target 33 with no parameters.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

 final class StatAndJumpListener33 implements OnClickListener {
    final PersonalHeaderPresenter owner;

    StatAndJumpListener33(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        // The open id stays null without a signed-in account; the report and the jump still
        // happen.
        String openId = null;
        if (this.owner.account != null) {
            openId = this.owner.account.getOpenId();
        }
        ReportHelper.report(this.owner.activity, "107", "--", this.owner.packageName, openId);
        JumpUtils.jumpTo(this.owner.activity, 33, this.owner.packageName, null);
    }
}
