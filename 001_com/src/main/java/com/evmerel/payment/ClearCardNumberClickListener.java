/*
 * On click, empties cardNumberInput; setting the text fires any TextWatcher attached to that
 * field.
 */
package com.evmerel.payment;

import android.view.View;

final class ClearCardNumberClickListener implements View.OnClickListener {

    private CardActivity activity;

    ClearCardNumberClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 清空文本框
        activity.cardNumberInput.setText("");
    }
}
