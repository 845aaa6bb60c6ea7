/*
 * Keeps RechargeActivity's submit button in step with the amount field by checking the field's
 * text on each change.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * RechargeActivity's amount field: submit is enabled while an amount is typed in.
 */
final class AmountTextWatcher implements TextWatcher {
    final RechargeActivity owner;

    AmountTextWatcher(RechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // trim() makes blank input count as empty: "  " trims to length 0 and disables submit,
        // while " 5 " enables it.
        this.owner.submitButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
