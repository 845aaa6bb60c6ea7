/*
 * Normalises what is typed into RechargeChoiceActivity.amountEdit as it changes: at most two
 * decimals, a lone dot becomes "0.", and a leading zero must be followed by a dot. Each correction
 * calls setText, which runs this watcher again on the corrected text.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {

    private RechargeChoiceActivity activity;

    AmountTextWatcher(RechargeChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot: "12.345" gives 6 - 1 - 2 = 3, so it is cut to
            // "12.34" with the cursor at its end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                activity.amountEdit.setText(s);
                activity.amountEdit.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.amountEdit.setText(s);
            activity.amountEdit.setSelection(2);
        }

        // For example "05" is cut back to "0", while "0.5" passes unchanged.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.amountEdit.setText(s.subSequence(0, 1));
                activity.amountEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
