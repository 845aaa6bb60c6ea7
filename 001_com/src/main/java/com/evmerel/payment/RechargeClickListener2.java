/*
 * On click, passes the static RechargeChoiceActivity.mRechargeResult, read at click time, to
 * activity.returnPayResult.
 */
package com.evmerel.payment;

import android.view.View;

final class RechargeClickListener2 implements View.OnClickListener {

    private RechargeChoiceActivity activity;

    RechargeClickListener2(RechargeChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnPayResult(RechargeChoiceActivity.mRechargeResult);
    }
}
