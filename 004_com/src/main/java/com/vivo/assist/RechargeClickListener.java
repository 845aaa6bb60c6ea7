/*
 * On click, opens the recharge target (jump 13) with parameters built by toMapParams from the
 * signed-in account's open id, user name and token plus the game's app id, and adds "isRecharge"
 * set to "true".
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import java.util.Map;

 final class RechargeClickListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    RechargeClickListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        // With no account the click does nothing, because the parameters need its credentials.
        if (this.owner.account != null) {
            Map<String, String> params = new VivoRechargeInfo(this.owner.account.getOpenId(), this.owner.account.getUserName(), this.owner.account.getToken(), AccountStore.getAppId(this.owner.activity, this.owner.packageName)).toMapParams();
            params.put("isRecharge", "true");
            JumpUtils.jumpTo(this.owner.activity, 13, this.owner.packageName, params);
        }
    }
}
