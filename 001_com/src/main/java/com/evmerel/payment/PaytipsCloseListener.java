/*
 * Click handler for the pay-tips close control: it stores the current time as the last close time
 * in the activity's account manager, then hides the tips layout.
 */
package com.evmerel.payment;

import android.view.View;

final class PaytipsCloseListener implements View.OnClickListener
{
    private PaymentActivity activity;
    PaytipsCloseListener(PaymentActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View v)
    {
        activity.accountManager.setPaytipsLastCloseTime(System.currentTimeMillis());
        activity.layoutTips.setVisibility(View.GONE);
    }
}
