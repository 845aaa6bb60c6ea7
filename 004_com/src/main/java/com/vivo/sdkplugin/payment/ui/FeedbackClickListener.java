package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.BaseActivity;

/**
 * The title menu's feedback item of a payment page: opens the feedback page (6), then closes the
 * menu.
 */
final class FeedbackClickListener implements View.OnClickListener {
    final BaseActivity owner;

    FeedbackClickListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.i("PaymentPage", "onClick, feedBackBtn has clicked");
        JumpUtils.jumpTo(this.owner.activity, 6, this.owner.packageName, null);
        PayPopups.dismiss(this.owner);
    }
}
