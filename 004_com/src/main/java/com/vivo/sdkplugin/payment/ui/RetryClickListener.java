package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.LogUtil;

/**
 * The visitor prompt's cancel button on SelectChannelActivity: the visitor goes on paying; the
 * prompt closes itself.
 */
final class RetryClickListener implements View.OnClickListener {
    final SelectChannelActivity owner;

    RetryClickListener(SelectChannelActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.d("SelectChannelActivity", "visitor keeps paying, pkg = " + this.owner.transNo);
    }
}
