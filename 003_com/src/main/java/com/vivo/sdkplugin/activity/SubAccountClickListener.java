/*
 * Leaves the login dialog for the sub-account screen. It may save event 008, cancels the dialog's
 * countdown, starts SubAccountActivity and finishes the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class SubAccountClickListener implements View.OnClickListener {
    private LoginDialogActivity activity;

    SubAccountClickListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Equal to !loginFromUI || loginFromSp, the same test LoginHandler2 uses to choose
        // showLoggingIn. Only then is the current openid saved as event 008.
        if ((LoginActivity.loginFromUI && LoginActivity.loginFromSp) || !LoginActivity.loginFromUI) {
            FunctionUtils.saveEventValues("008", this.activity.accountManager.getOpenId(), this.activity.context);
        }
        // Cancelled before finish so the countdown does not keep running after the dialog closes.
        this.activity.countDownTimer.cancel();
        Intent loginSubDialogIntent = new Intent(this.activity.context, SubAccountActivity.class);
        this.activity.startActivity(loginSubDialogIntent);
        this.activity.finish();
    }
}
