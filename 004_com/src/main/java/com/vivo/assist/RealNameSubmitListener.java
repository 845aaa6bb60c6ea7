/*
 * On click, opens the real-name form (jump target 28, with 100 as the last argument). The form is
 * pre-filled with the presenter's stored name and ID card when both are known, and a statistics
 * event is reported first if an account is signed in.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

 final class RealNameSubmitListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    RealNameSubmitListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        Map<String, String> params = new HashMap();
        // The pair is sent all or nothing: if either value is empty, neither key is added and the
        // form opens blank.
        if (!TextUtils.isEmpty(this.owner.realName) && !TextUtils.isEmpty(this.owner.userId)) {
            params.put("realName", this.owner.realName);
            params.put("idCard", this.owner.userId);
        }
        if (this.owner.account != null) {
            // The event goes out before the jump. Without an account the event is skipped, but the
            // jump still happens.
            ReportHelper.reportWithParam(this.owner.context, "056", "--", this.owner.packageName, this.owner.account.getOpenId(), AccountStore.getGameVersion(this.owner.context, this.owner.packageName));
        }
        JumpUtils.jumpTo(this.owner.activity, 28, this.owner.packageName, params, 100);
    }
}
