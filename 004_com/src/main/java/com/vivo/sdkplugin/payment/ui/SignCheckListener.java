package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.track.ReportHelper;

/**
 * FreePaySettingsActivity's switch: turned on, it signs the account up for paying without a
 * password; turned off, it cancels that. While the state is still loading the tap is undone.
 */
final class SignCheckListener implements View.OnClickListener {
    final FreePaySettingsActivity owner;

    SignCheckListener(FreePaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.loading) {
            this.owner.signCheckBox.setChecked(this.owner.isSignNow);
            return;
        }
        boolean sign = this.owner.signCheckBox.isChecked();
        if (this.owner.eventCode != null) {
            ReportHelper.report(this.owner.activity, this.owner.eventCode, sign ? "1" : "0",
                    this.owner.packageName, this.owner.getUid(), 1);
        }
        if (sign) {
            this.owner.requestSign();
        } else {
            this.owner.requestUnsign();
        }
    }
}
