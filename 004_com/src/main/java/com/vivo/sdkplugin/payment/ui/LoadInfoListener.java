/*
 * Ends FreePaySettingsActivity's sign state load. Both outcomes close the loading dialog and clear
 * the page's loading flag. Success then stores and shows the sign state, and failure toasts the
 * server's message or a default text.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Hears FreePaySettingsActivity's sign state query: the switch shows whether the account is
 * signed, with the server's tips; a failure says so and leaves the switch off.
 */
final class LoadInfoListener implements ResponseListener {
    final FreePaySettingsActivity owner;

    LoadInfoListener(FreePaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        this.owner.dismissLoadingDialog();
        this.owner.loading = false;
        // Only Boolean.TRUE counts as signed, so null or data of any other type gives false and
        // unchecks the switch.
        this.owner.isSignNow = Boolean.TRUE.equals(response.getData());
        this.owner.signCheckBox.setChecked(this.owner.isSignNow);
        // The tips text is read from the activity's static field, not from this response, and when
        // it is empty the tips view keeps its current text.
        if (!TextUtils.isEmpty(FreePaySettingsActivity.sTipsText)) {
            this.owner.tipsView.setText(FreePaySettingsActivity.sTipsText);
        }
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        this.owner.dismissLoadingDialog();
        this.owner.loading = false;
        String message = result.getMessage();
        Toast.makeText(this.owner.activity, TextUtils.isEmpty(message)
                ? ResourceUtil.getString("vivo_pay_loading_failed") : message, Toast.LENGTH_SHORT).show();
    }
}
