/*
 * On click, empties cardPasswordInput, which also fires any TextWatcher attached to it.
 */
package com.evmerel.payment;

import android.view.View;

final class ClearPasswordClickListener2 implements View.OnClickListener {

    private CardActivity activity;

    ClearPasswordClickListener2(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cardPasswordInput.setText("");
    }
}
