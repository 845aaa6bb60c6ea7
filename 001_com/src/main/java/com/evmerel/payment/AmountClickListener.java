/*
 * Fills the recharge amount box from a preset button. On every click the tapped view's id is
 * compared with the ids of widget10 through widget2000, each looked up by name through
 * ResourceUtil, and the matching amount text is written into the activity's amountEdit.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

final class AmountClickListener implements View.OnClickListener {
    private RechargeChoiceActivity activity;

    AmountClickListener(RechargeChoiceActivity paramRechargeChoiceActivity) {
        this.activity = paramRechargeChoiceActivity;
    }

    public final void onClick(View paramView) {
        if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget10"))
            this.activity.amountEdit.setText("10");
        else if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget50"))
            this.activity.amountEdit.setText("50");
        else if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget100"))
            this.activity.amountEdit.setText("100");
        else if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget500"))
            this.activity.amountEdit.setText("500");
        else if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget1000"))
            this.activity.amountEdit.setText("1000");
        else if (paramView.getId() == ResourceUtil.getId(
                this.activity.getApplication(), "widget2000"))
            this.activity.amountEdit.setText("2000");
        // Runs after every click, matched or not, so the cursor always lands after the last
        // character; a view that matches no preset leaves the text as it was.
        this.activity.amountEdit.setSelection(this.activity.amountEdit.getText()
                .length());
    }
}
