/*
 * Checkbox listener that saves the "don't show again" choice under a key built from the given
 * prefix plus the package name. It also records a usage event: "0" when checked and "1" when
 * cleared.
 */
package com.evmerel.payment;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class NoShowCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox checkBox;
    private PaymentActionActivity activity;
    private final String recordPrefix;

    NoShowCheckListener(PaymentActionActivity activity, CheckBox checkBox,
                        String prefix) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.recordPrefix = prefix;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // When checked, true is stored, so prefix "a1" and package "pkg" write key "a1pkg"; the
        // early return keeps the cleared branch below from also running.
        if (this.checkBox.isChecked()) {
            String id = this.recordPrefix;
            UtilTool.setShprefsAtionRecord(this.activity, id + VivoMakeDiffUtil.getPackageName(this.activity.context), true);
            PaymentUsageUtils.saveUsageData(this.activity, "popups_noshow", "0");
            return;
        }
        String id = this.recordPrefix;
        UtilTool.setShprefsAtionRecord(this.activity, id + VivoMakeDiffUtil.getPackageName(this.activity.context), false);
        PaymentUsageUtils.saveUsageData(this.activity, "popups_noshow", "1");
    }
}
