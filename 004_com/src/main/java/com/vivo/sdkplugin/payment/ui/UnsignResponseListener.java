/*
 * Gets the result of the cancel request and brings the switch and isSignNow into line with it.
 * Both outcomes first close the loading dialog.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Hears FreePaySettingsActivity's cancellation: cancelled, the switch stays off and the dialog says
 * so; refused, the switch goes back on with the server's message.
 */
final class UnsignResponseListener implements ResponseListener {
    final FreePaySettingsActivity owner;

    UnsignResponseListener(FreePaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        this.owner.dismissLoadingDialog();
        // isSignNow is cleared before the switch is set. SignCheckListener's undo-while-loading
        // and the failure path restore the switch from this flag.
        this.owner.isSignNow = false;
        this.owner.signCheckBox.setChecked(false);
        this.owner.showResultDialog(3);
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        this.owner.dismissLoadingDialog();
        // The switch goes back to the last confirmed state. If the account was signed, isSignNow
        // is still true, so the switch turns back on.
        this.owner.signCheckBox.setChecked(this.owner.isSignNow);
        String message = result.getMessage();
        // A null or empty server message falls back to the generic loading-failed string.
        Toast.makeText(this.owner.activity, TextUtils.isEmpty(message)
                ? ResourceUtil.getString("vivo_pay_loading_failed") : message, Toast.LENGTH_SHORT).show();
    }
}
