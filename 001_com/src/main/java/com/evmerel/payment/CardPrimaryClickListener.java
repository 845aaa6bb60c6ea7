/*
 * On click, calls CardActivity.returnBackResult with this activity, code 4 and null data.
 */
package com.evmerel.payment;

import android.view.View;

final class CardPrimaryClickListener implements View.OnClickListener {

    private CardActivity activity;

    CardPrimaryClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        CardActivity.returnBackResult(activity, 4, null);
    }
}
