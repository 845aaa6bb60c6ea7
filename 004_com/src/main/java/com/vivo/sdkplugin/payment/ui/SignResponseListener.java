package com.vivo.sdkplugin.payment.ui;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Hears FreePaySettingsActivity's sign-up: signed, the switch stays on and the success dialog
 * shows; refused, the switch goes back off and the failure dialog shows.
 */
final class SignResponseListener implements ResponseListener {
    final FreePaySettingsActivity owner;

    SignResponseListener(FreePaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        this.owner.dismissLoadingDialog();
        this.owner.isSignNow = true;
        this.owner.signCheckBox.setChecked(true);
        this.owner.showResultDialog(1);
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        this.owner.dismissLoadingDialog();
        this.owner.signCheckBox.setChecked(this.owner.isSignNow);
        this.owner.showResultDialog(2);
    }
}
